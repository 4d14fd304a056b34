/*
 * e returns the enum constant's name, so INTERSTITIAL yields INTERSTITIAL.
 */
package n6;

import m6.d_2;

/**
 * Base of the signal collectors.
 */
public abstract class e_2 {

    /**
     * The format's name.
     */
    public String e(d_2 adFormat) {
        return adFormat.name();
    }
}
