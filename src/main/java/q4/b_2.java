package q4;

/**
 * A factory: a provider whose get() narrows the type it returns.
 */
public interface b_2 extends j8.a_2 {
}
