package o7;

/**
 * A contract that u7.e_2 combines with u7.f_2.
 */
public interface b_2 {
}
