package l7;

/**
 * What u7.b_2.d() returns.
 */
public interface f_2 {
}
