/*
 * Adds g, which takes and returns an int, to j_2's queue-style operations.
 */
package u7;

public interface f_2 extends j_2 {

    int g(int value);
}
