package qa;

/**
 * A contract that u7.g_2 combines with u7.f_2.
 */
public interface c_2 {
}
