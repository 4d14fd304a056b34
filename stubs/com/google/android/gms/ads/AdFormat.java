// Stand-in for the ads SDK's AdFormat (not served here): the formats u6 asks queries for.
package com.google.android.gms.ads;

/**
 * The ad formats a query can be generated for.
 */
public enum AdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    UNKNOWN
}
