/*
 * Declares a single method, d(), that returns an l7.f_2.
 */
package u7;

public interface b_2 {

    l7.f_2 d();
}
