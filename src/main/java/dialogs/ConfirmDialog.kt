/*
 * setUp builds the question and two buttons whose values reach result.
 */
package dialogs

import app.settings.Game
import app.settings.SoundEffect
import com.badlogic.gdx.scenes.scene2d.ui.Dialog

/**
 * Asks whether to leave the match for the main menu.
 */
class ConfirmDialog(private val game: Game) : Dialog("", game.assets.skin) {

    fun setUp() {
        pad(20f)
        text("LEAVE THE MATCH?")
        button("YES", true)
        button("NO", false)
    }

    override fun result(leave: Any?) {
        game.playSound(SoundEffect.CLICK)
        // Only YES passes true; NO just closes the dialog and the match stays on.
        if (leave == true) game.screen = game.mainMenuScreen()
    }
}
