/*
 * Static a builds its result by passing the wall clock to k_2.f.
 */
package u4;

import v4.k_2;

import y4.a_2;

public abstract class f_2 {

    static k_2 a(a_2 wallClock) {
        return k_2.f(wallClock);
    }

}
