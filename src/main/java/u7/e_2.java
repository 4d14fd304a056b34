/*
 * Combines f_2 and o7.b_2 without adding members of its own.
 */
package u7;

public interface e_2 extends f_2, o7.b_2 {

}
