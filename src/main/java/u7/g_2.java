/*
 * Combines f_2 with qa.c_2 without declaring members of its own.
 */
package u7;

public interface g_2 extends f_2, qa.c_2 {

}
