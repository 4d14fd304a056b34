/*
 * setUp must run before the dialog is shown. It clears both tables first, so repeated calls leave
 * one label and two buttons.
 */
package dialogs

import app.settings.Game
import app.settings.SoundEffect
import com.badlogic.gdx.scenes.scene2d.ui.Dialog
import com.badlogic.gdx.scenes.scene2d.ui.Label

/**
 * Shows how the match ended; leads to a new match or to the main menu.
 */
class WinDialog(private val game: Game) : Dialog("", game.assets.skin) {
    private val winLabel = Label("", game.assets.skin)

    fun setUp() {
        pad(20f)
        contentTable.clearChildren()
        buttonTable.clearChildren()
        contentTable.add(winLabel)
        button("PLAY AGAIN", true)
        button("MENU", false)
    }

    fun setText(text: String) {
        // When the dialog isn't on a stage, only the text is stored.
        winLabel.setText(text)
        // Shown again, the dialog takes the size of its new text and is centred.
        stage?.let { show(it) }
    }

    override fun result(again: Any?) {
        game.playSound(SoundEffect.CLICK)
        // Either way a new screen replaces the match, and the dialog hides itself after result.
        game.screen = if (again == true) game.gameScreen() else game.mainMenuScreen()
    }
}
