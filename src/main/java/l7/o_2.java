package l7;

/**
 * What u7.d_2.a() returns.
 */
public interface o_2 {
}
