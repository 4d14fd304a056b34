package l7;

/**
 * What u7.c_2.b() returns.
 */
public interface j_2 {
}
