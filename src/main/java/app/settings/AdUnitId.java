/*
 * Holds fixed ad identifiers for each platform, with one constant for Android and one for iOS, and
 * serves them through the AdUnitConfig getters. Each constant passes seven strings to the
 * constructor, which stores them unchanged in final fields.
 */
package app.settings;

import ads.AdUnitConfig;

public enum AdUnitId implements AdUnitConfig {
    /**
     * Arguments are positional in this order: app ID, then banner, interstitial, rewarded, native,
     * app-open and rewarded-interstitial IDs. Swapping two of them makes the getters return each
     * other's IDs.
     */
    LIVE_AD_ANDROID(
        "YOUR_ANDROID_APP_ID",
        "YOUR_ANDROID_AD_UNIT_ID_1",
        "YOUR_ANDROID_AD_UNIT_ID_2",
        "YOUR_ANDROID_AD_UNIT_ID_3",
        "YOUR_ANDROID_AD_UNIT_ID_4",
        "YOUR_ANDROID_AD_UNIT_ID_5",
        "YOUR_ANDROID_AD_UNIT_ID_6"
    ),
    /**
     * The iOS constant fills only the app ID and the first three unit IDs, and passes empty
     * strings for the last three.
     */
    LIVE_AD_IOS(
        "YOUR_IOS_APP_ID",
        "YOUR_IOS_AD_UNIT_ID_1",
        "YOUR_IOS_AD_UNIT_ID_2",
        "YOUR_IOS_AD_UNIT_ID_3",
        "",
        "",
        ""
    );
    private final String appId;
    private final String bannerId;
    private final String interstitialId;
    private final String rewardedId;
    private final String nativeId;
    private final String appOpenId;
    private final String rewardedInterstitialId;

    AdUnitId(String appId, String bannerId, String interstitialId, String rewardedId,
             String nativeId, String appOpenId, String rewardedInterstitialId) {
        this.appId = appId;
        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
        this.rewardedId = rewardedId;
        this.nativeId = nativeId;
        this.appOpenId = appOpenId;
        this.rewardedInterstitialId = rewardedInterstitialId;
    }

    @Override
    public String getNativeId() {
        return nativeId;
    }

    @Override
    public String getRewardedInterstitialId() {
        return rewardedInterstitialId;
    }

    @Override
    public String getAppOpenId() {
        return appOpenId;
    }

    @Override
    public String getRewardedId() {
        return rewardedId;
    }

    @Override
    public String getInterstitialId() {
        return interstitialId;
    }

    @Override
    public String getBannerId() {
        return bannerId;
    }
}
