/*
 * Builds an about screen with the app name, author and version, three buttons that open outside
 * links, and a row of tappable icons. The widgets and their click listeners are made once in the
 * constructor. resize lays them out again each time, after BaseScreen.resize has cleared root, and
 * registers the stage with game.transition. show must run before resize because it creates the
 * root and stage that resize uses; it then starts the transition fully transparent.
 */
package app.screens

import app.settings.Game
import app.settings.SoundEffect
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import config.AppConfig
import data.AnalyticsEvent
import engine.Platform
import java.util.Locale

class AboutScreen(main: Game, showBackButton: Boolean) : BaseScreen(main, showBackButton) {

    private val appNameLabel = Label(AppConfig.appName(), game.assets.skin)
    /**
     * Uppercasing with the English locale keeps the case mapping the same on every device,
     * whatever the user's language.
     */
    private val authorLabel = Label("By ${AppConfig.author()}".uppercase(Locale.ENGLISH), game.assets.skin, "default-small")
    private val versionLabel = Label(AppConfig.appInfo().version(), game.assets.skin, "default-small")
    private val websiteButton = TextButton("VISIT WEBSITE", game.assets.skin)
    private val rateButton = TextButton("RATE US", game.assets.skin)
    private val privacyButton = TextButton("PRIVACY POLICY", game.assets.skin)
    private val followLabel = Label("follow for updates", game.assets.skin)
    private val contentTable = Table()
    private val iconsTable = Table()

    init {
        // Each link button plays a click, opens its URL through the platform, then logs its own
        // analytics event.
        websiteButton.addListener(object : ClickListener() {
            override fun clicked(event: com.badlogic.gdx.scenes.scene2d.InputEvent?, x: Float, y: Float) {
                game.playSound(SoundEffect.CLICK)
                Platform.net.openURI(AppConfig.websiteUrl())
                game.track(AnalyticsEvent.ABOUT_SCREEN_WEBSITE_CLICKED)
                super.clicked(event, x, y)
            }
        })
        rateButton.addListener(object : ClickListener() {
            override fun clicked(event: com.badlogic.gdx.scenes.scene2d.InputEvent?, x: Float, y: Float) {
                game.playSound(SoundEffect.CLICK)
                Platform.net.openURI(AppConfig.rateUrl())
                game.track(AnalyticsEvent.ABOUT_SCREEN_RATE_CLICKED)
                // Only the rate button takes the stage out of the transition, which was added in
                // resize.
                game.transition.removeStage(stage)
                super.clicked(event, x, y)
            }
        })
        privacyButton.addListener(object : ClickListener() {
            override fun clicked(event: com.badlogic.gdx.scenes.scene2d.InputEvent?, x: Float, y: Float) {
                game.playSound(SoundEffect.CLICK)
                Platform.net.openURI(AppConfig.privacyUrl())
                game.track(AnalyticsEvent.ABOUT_SCREEN_PRIVACY_CLICKED)
                super.clicked(event, x, y)
            }
        })
        // Each icon cell gets 10 units of padding above and below and 15 on each side, so a 44 by
        // 44 icon fills a 74 by 64 cell.
        iconsTable.defaults().pad(10f, 15f, 10f, 15f)
        // Nothing calls row here, so every configured icon ends up in one horizontal row, in
        // config order.
        for (i in 0 until AppConfig.appInfo().config.icons().size) {
            val icon = AppConfig.appInfo().config.icons()[i]
            // The atlas region is looked up by the lowercased name of the icon's type, so a type
            // named X needs a region called x.
            val player = Image(game.assets.atlas.findRegion(icon.type().name.lowercase(Locale.ENGLISH)))
            player.addListener(object : ClickListener() {
                override fun clicked(event: com.badlogic.gdx.scenes.scene2d.InputEvent?, x: Float, y: Float) {
                    game.playSound(SoundEffect.CLICK)
                    game.selectIcon(icon)
                    super.clicked(event, x, y)
                }
            })
            iconsTable.add(player).width(44f).height(44f)
        }
    }

    override fun onBack() {
        // While a transition runs, back only plays the click sound and stays on this screen.
        if (game.transition.isActive()) {
            game.playSound(SoundEffect.CLICK)
            return
        }
        game.setScreen(game.previousScreen())
        game.playSound(SoundEffect.CLICK)
    }

    override fun resize(width: Int, height: Int) {
        super.resize(width, height)
        // The defaults only affect cells added after them: the three labels get no padding, the
        // buttons get 5, and the follow label and icons get none.
        contentTable.defaults().pad(0f)
        // Clearing first keeps repeated resizes from adding the same widgets twice.
        contentTable.clear()
        contentTable.add(appNameLabel).row()
        contentTable.add(authorLabel).height(30f).row()
        contentTable.add(versionLabel).height(30f).padTop(20f).row()
        contentTable.defaults().pad(5f)
        contentTable.add(websiteButton).width(300f).height(headerHeight).row()
        contentTable.add(rateButton).width(300f).height(headerHeight).row()
        contentTable.add(privacyButton).width(300f).height(headerHeight).row()
        contentTable.defaults().pad(0f)
        contentTable.add(followLabel).row()
        contentTable.add(iconsTable).width(480f).row()
        // The fixed 500-unit height and 200-unit bottom padding place the content block on the 480
        // by 800 stage.
        root.add(contentTable).height(500f)
        root.padBottom(200f)
        game.transition.addStage(stage)
    }

    override fun show() {
        super.show()
        // The version is read again on every show, so the label is up to date whenever the screen
        // comes back.
        versionLabel.setText(AppConfig.appInfo().version())
        game.transition.start(game.theme())
        // Alpha 0 makes the screen start invisible when the transition begins.
        game.transition.setAlpha(0f)
    }
}
