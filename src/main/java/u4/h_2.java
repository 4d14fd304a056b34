/*
 * Picks the scheduler by Android API level: level 21 and above gets v4.g_2 without the clock, and
 * older devices get v4.a_2 with it.
 */
package u4;

import android.content.Context;

import v4.c0_2;
import v4.k_2;

import y4.a_2;

public abstract class h_2 {

    static c0_2 a(Context context, w4.d_2 eventStore, k_2 config,
            a_2 clock) {
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            return new v4.g_2(context, eventStore, config);
        } else {
            return new v4.a_2(context, eventStore, clock, config);
        }
    }
}
