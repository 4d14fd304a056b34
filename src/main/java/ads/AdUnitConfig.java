/*
 * Each implementation returns one ad unit id string for each ad format a platform serves.
 */
package ads;

/**
 * The ad unit IDs of one platform, one getter per ad format.
 */
public interface AdUnitConfig {
    String getBannerId();

    String getInterstitialId();

    String getRewardedId();

    String getNativeId();

    String getAppOpenId();

    String getRewardedInterstitialId();
}
