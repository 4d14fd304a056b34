/*
 * Shows numbered, wrapping instruction lines in a scroll pane that only scrolls vertically. The
 * lines are read once, from a JSON string array in internal files, when the screen is constructed.
 * Each resize puts them back into the pane below the top panel.
 */
package app.screens

import app.settings.Game
import app.settings.SoundEffect
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.utils.JsonReader
import engine.Platform

class HowToPlayScreen(main: Game, showBackButton: Boolean) : BaseScreen(main, showBackButton) {

    private val labels = ArrayList<Label>()
    private val content = Table()
    private val scrollPane = ScrollPane(content)

    init {
        // The first argument turns off horizontal scrolling and the second leaves vertical
        // scrolling on.
        scrollPane.setScrollingDisabled(true, false)
        val text = JsonReader().parse(Platform.files.internal("how_to_play.json")).asStringArray()
        for (i in text.indices) {
            // Numbers start at 1, so the entry at index 0 reads "1. " followed by its text.
            val label = Label((i + 1).toString() + ". " + text[i], game.assets.skin, "default-small")
            label.setWrap(true)
            labels.add(label)
        }
    }

    override fun onBack() {
        game.playSound(SoundEffect.CLICK)
        game.setScreen(game.previousScreen())
    }

    override fun resize(width: Int, height: Int) {
        super.resize(width, height)
        // Clearing stops a repeated resize from stacking a second copy of every label.
        content.clear()
        for (label in labels) {
            content.add(label).width(480f).row()
        }
        root.add(scrollPane).width(480f).height(620f)
        root.padBottom(80f)
    }

    override fun show() {
        super.show()
        topLabel.setText("HOW TO PLAY...")
    }
}
