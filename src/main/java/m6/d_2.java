/*
 * n6.e_2.e turns a constant's name, such as BANNER, into the format name.
 */
package m6;

/**
 * The ad formats signals are collected for.
 */
public enum d_2 {
    INTERSTITIAL,
    REWARDED,
    BANNER
}
