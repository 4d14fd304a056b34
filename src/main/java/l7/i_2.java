package l7;

/**
 * The contract that u7.a_2 extends.
 */
public interface i_2 {
}
