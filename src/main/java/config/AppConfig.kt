/*
 * One object holds fixed app facts: name, author, version and the follow icons, plus the links
 * that Game.share and openMoreGames open. Every call returns the same value; nothing here changes
 * at run time.
 */
package config

import data.PlayerIcon

/**
 * What the About screen and the menu's links show.
 */
object AppConfig {
    /**
     * This is built once, on first use, and the three icons keep this list order.
     */
    private val info = AppInfo("1.0", Config(listOf(
        PlayerIcon(PlayerIcon.Type.FACEBOOK, "https://example.com/follow/facebook"),
        PlayerIcon(PlayerIcon.Type.TWITTER, "https://example.com/follow/twitter"),
        PlayerIcon(PlayerIcon.Type.YOUTUBE, "https://example.com/follow/youtube")
    )))

    fun appName() = "CHECKERS"

    fun author() = "Checkers Team"

    fun appInfo() = info

    fun websiteUrl() = "https://example.com/checkers"

    fun privacyUrl() = "https://example.com/checkers/privacy"

    fun rateUrl() = "https://example.com/checkers/rate"

    fun shareUrl() = "https://example.com/checkers/share"

    fun moreGamesUrl() = "https://example.com/games"

    /**
     * The version is private and read through version(), while config is a public property.
     */
    class AppInfo(private val version: String, val config: Config) {
        fun version() = version
    }

    class Config(private val icons: List<PlayerIcon>) {
        fun icons() = icons
    }
}
