/*
 * Extends l7.i_2 with one method, e, that takes an Object and returns a boolean.
 */
package u7;

public interface a_2 extends l7.i_2  {

    boolean e(Object value);
}
