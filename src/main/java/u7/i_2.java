/*
 * Extends j_2 and redeclares poll() with the same Object return type.
 */
package u7;

public interface i_2 extends j_2 {

    @Override
    Object poll();
}
