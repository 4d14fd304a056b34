/*
 * Declares a single method, a(), that returns an l7.o_2.
 */
package u7;

import l7.o_2;

public interface d_2 {

    o_2 a();
}
