/*
 * Drives the settings screen of a fresh Game: the toggles, the view select and a theme button must
 * update Settings and the saved GameSettings and colour later screens. It also goes to HOW TO PLAY
 * and ABOUT US and back, checking the rules against the bundled how_to_play.json. It replaces
 * Gdx.net to catch the link RATE US opens.
 */
package app.screens

import app.settings.GameSettings
import app.settings.Settings
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Net
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable
import com.badlogic.gdx.utils.JsonReader
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

class SettingsScreenTest {
    private val game = HeadlessGame.start()
    private val settings = game.settingsScreen().also { game.screen = it }

    private fun checkBox(text: String) = settings.actors.filterIsInstance<CheckBox>().first { it.text.startsWith(text) }

    @Test
    fun choicesReachTheNextMatchAndTheNextStart() {
        // Negating the current value makes sure the click changes it, whatever was stored before.
        val capture = !game.settings.isMandatoryCapture
        checkBox("MANDATORY CAPTURE").isChecked = capture
        checkBox("SHOW LEGAL MOVE").isChecked = false
        checkBox("SOUND").isChecked = !game.settings.soundOn
        settings.actors.filterIsInstance<SelectBox<*>>().single().selectedIndex = 1
        // The fourth ImageButton chooses background colour 3.
        settings.actors.filterIsInstance<ImageButton>()[3].click()

        assertEquals(capture, Settings.forceCapture)
        assertFalse(Settings.highlightCandidates)
        assertEquals(game.assets.backgroundColors[3], (settings.root.background as SpriteDrawable).sprite.color)
        GameSettings().apply {
            // Sound is compared with game.settings after the toggle, so the saved and live values
            // must agree.
            assertEquals(listOf(capture, false, game.settings.soundOn, 1, 3), listOf(isMandatoryCapture, isShowLegalNode, soundOn, viewMode, theme))
        }
        // A new main menu takes the chosen background too.
        val menu = game.mainMenuScreen().also { game.screen = it }
        assertEquals(game.assets.backgroundColors[3], (menu.root.background as SpriteDrawable).sprite.color)
    }

    @Test
    fun howToPlayAndAboutOpenAndGoBack() {
        settings.button("HOW TO PLAY").click()
        val rules = JsonReader().parse(javaClass.getResourceAsStream("/how_to_play.json")).asStringArray()
        val howToPlay = game.screen as HowToPlayScreen
        // Only labels starting with a digit are rules; rule i of the JSON must read as i + 1, a
        // dot, a space and the text, so the first starts with "1. ".
        assertEquals(rules.mapIndexed { i, rule -> "${i + 1}. $rule" }, howToPlay.actors.filterIsInstance<Label>().map { it.text.toString() }.filter { it[0].isDigit() })
        howToPlay.onBack()
        assertTrue(game.screen === settings)

        settings.button("ABOUT US").click()
        val about = game.screen as AboutScreen
        assertTrue(about.actors.filterIsInstance<Label>().any { it.text.toString() == AppConfig.appInfo().version() })
        // Icons with listeners are the clickable ones, one per configured icon.
        assertEquals(AppConfig.appInfo().config.icons().size, about.actors.filterIsInstance<Image>().count { it.listeners.size > 0 })
        val opened = mutableListOf<Any>()
        // Records the first argument of any Net call; RATE US must make exactly one call, with
        // rateUrl.
        Gdx.net = Proxy.newProxyInstance(Net::class.java.classLoader, arrayOf(Net::class.java)) { _, _, args -> opened.add(args[0]) } as Net
        about.button("RATE US").click()
        assertEquals(listOf<Any>(AppConfig.rateUrl()), opened)
        game.transition.update(1f)
        about.onBack()
        assertTrue(game.screen === settings)
        settings.onBack()
        assertTrue(game.screen is MainMenuScreen)
    }
}
