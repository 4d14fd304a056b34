/*
 * Declares a single method, b(), that returns an l7.j_2.
 */
package u7;

public interface c_2 {

    l7.j_2 b();
}
