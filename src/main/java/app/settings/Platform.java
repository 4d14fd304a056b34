/*
 * Maps each platform to a fixed API key string, which getKey returns.
 */
package app.settings;

public enum Platform {

    ANDROID("YOUR_ANDROID_API_KEY"),
    IOS("YOUR_IOS_API_KEY");
    private final String key;

    Platform(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }
}
