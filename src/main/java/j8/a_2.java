/*
 * get returns Object, so callers cast; q4.b_2 extends it.
 */
package j8;

/**
 * Provides a value on each get().
 */
public interface a_2 {
    Object get();
}
