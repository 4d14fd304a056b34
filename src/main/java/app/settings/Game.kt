/*
 * Game owns what every screen uses. create builds the settings, makes them the store that Settings
 * reads, loads assets, builds the ad and store panels and opens the main menu. Each frame, render
 * advances the fade before the screen draws. The match helpers cast the current screen to
 * PlayerSelectScreen, so they hold only while a match is shown.
 */
package app.settings

import ads.AdStandIn
import app.GameController
import app.core.AppConfig
import app.screens.AboutScreen
import app.screens.BaseScreen
import app.screens.HowToPlayScreen
import app.screens.MainMenuScreen
import app.screens.PlayerSelectScreen
import app.screens.SettingsScreen
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Screen
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Touchable
import consent.ConsentController
import data.AnalyticsEvent
import data.PlayerIcon
import engine.Platform
import game.board.Piece
import game.logic.Difficulty
import ui.man.GameMode
import ui.man.Side

/**
 * The game: its assets, settings and screens. [consent] is the platform's consent flow, if it has one.
 */
class Game(private val consent: ConsentController? = null) : com.badlogic.gdx.Game(), GameController {
    lateinit var settings: GameSettings
    lateinit var assets: Assets
    val transition = Transition()
    lateinit var banner: AdStandIn
    lateinit var adPresenter: AdStandIn
    lateinit var adManager: AdStandIn
    lateinit var nativeIconManager: AdStandIn
    private var previous: Screen? = null

    override fun create() {
        // Settings.store is set before Assets and every screen, because Settings' getters fail
        // while it is unset.
        settings = GameSettings()
        Settings.store = settings
        assets = Assets(settings)
        banner = AdStandIn(assets.skin, "")
        // The native icon manager is the banner object itself, not a second panel.
        nativeIconManager = banner
        adPresenter = AdStandIn(assets.skin, "STORE\nNothing is purchased:\nno store is reachable.")
        adManager = AdStandIn(assets.skin, "PERSONALIZE ADS\nNo ad service is reachable.")
        setScreen(mainMenuScreen())
    }

    override fun render() {
        // The fade is updated first, so the screen draws with this frame's colour.
        transition.update(Gdx.graphics.deltaTime)
        super.render()
    }

    override fun setScreen(screen: Screen?) {
        // The replaced screen is kept for previousScreen; on the first call it is null.
        previous = this.screen
        super.setScreen(screen)
    }

    fun assets() = assets

    fun theme(): Color = assets.backgroundColors[settings.theme]

    fun tint(): Color = Color(theme()).lerp(Color.WHITE, 0.5f)

    fun playSound(effect: SoundEffect) = playSound(effect, false)

    /**
     * Plays [effect] unless the sound is off; [restart] first stops the effect if it is playing.
     */
    fun playSound(effect: SoundEffect, restart: Boolean) {
        if (!settings.soundOn) return
        val sound = assets.sound(effect)
        // Sound.stop stops every playing instance of the effect, so the new play doesn't overlap
        // an earlier one.
        if (restart) sound.stop()
        sound.play()
    }

    fun track(event: AnalyticsEvent) = Gdx.app.log("analytics", event.name)

    fun previousScreen() = previous

    fun selectIcon(icon: PlayerIcon) = Platform.net.openURI(icon.url)

    fun saveGame() = saveSettings()

    fun saveSettings() = settings.flush()

    /**
     * Matches are not kept when their screen is left, so there is never one to resume.
     */
    fun isSaved(difficulty: Difficulty) = false

    /**
     * Both arguments are ignored, so a fresh match screen always opens.
     */
    fun loadGame(resume: Boolean, difficulty: Difficulty) = setScreen(gameScreen())

    fun setInputEnabled(enabled: Boolean) {
        (screen as BaseScreen).stage.root.touchable = if (enabled) Touchable.childrenOnly else Touchable.disabled
    }

    fun mainMenuScreen() = MainMenuScreen(this)

    fun settingsScreen() = SettingsScreen(this, true)

    fun gameScreen() = PlayerSelectScreen(this, true)

    fun howToPlayScreen() = HowToPlayScreen(this, true)

    fun aboutScreen() = AboutScreen(this, true)

    fun share() = Platform.net.openURI(config.AppConfig.shareUrl())

    fun openMoreGames() = Platform.net.openURI(config.AppConfig.moreGamesUrl())

    fun confirm(callback: () -> Unit, tryToShowPrivacyOptions: Boolean) {
        // Without a controller nothing runs, the callback included. Otherwise the callback is
        // posted to the game's thread when the flow is dismissed.
        consent?.showConsentFlow(this, Runnable { post { callback() } }, tryToShowPrivacyOptions)
    }

    fun needsConsent() = consent != null && (consent.isConsentRequired() || consent.isPrivacyOptionsRequired())

    /**
     * With a null controller the result is null, which is not true, so the answer is false.
     */
    fun canPersonalizeAds() = consent?.canRequestAds() == true

    fun hasStore() = !AppConfig.current().premium

    fun gameState() = GameState(match().screen.players)

    /**
     * Marks the side that moves first.
     */
    fun startMatch() {
        // Only the panel whose side matches the board's turn shows its mark.
        match().indicators().forEach { it.view().isVisible = it.side == match().screen.boardView.turn }
    }

    fun setBoardEnabled(enabled: Boolean) {
        match().screen.boardView.touchable = if (enabled) Touchable.enabled else Touchable.disabled
    }

    fun setWinText(text: String) = match().screen.winDialog.setText(text)

    /**
     * Each call makes a new wrapper over the current screen and throws ClassCastException when
     * another screen is shown.
     */
    fun match() = Match(screen as PlayerSelectScreen)

    override fun post(runnable: Runnable) = Gdx.app.postRunnable(runnable)

    override fun continueToMain() = setScreen(mainMenuScreen())

    class GameState(val pieces: List<Piece>)

    /**
     * The match on the screen: its dialogs, the players' panels and its end.
     */
    class Match(val screen: PlayerSelectScreen) {
        fun banner() = screen.winDialog

        fun overlay() = screen.confirmationDialog

        fun indicators() = screen.players

        /**
         * Ends the match: the side to move is stuck, so the other side wins.
         */
        fun showMessage(key: String, text: String) {
            // Example: with TOP to move, BOTTOM wins. Against the computer that reads YOU WIN;
            // between two players it reads PLAYER 1 WINS.
            val winner = if (screen.boardView.turn == Side.TOP) Side.BOTTOM else Side.TOP
            val computer = Settings.gameMode == GameMode.VS_COMPUTER
            val name = if (computer) (if (winner == Side.BOTTOM) "YOU WIN" else "COMPUTER WINS") else "PLAYER ${if (winner == Side.BOTTOM) 1 else 2} WINS"
            // The key is only logged; the dialog shows text and the winner line.
            Gdx.app.log("match", key)
            screen.showWin("$text\n$name")
        }
    }
}
