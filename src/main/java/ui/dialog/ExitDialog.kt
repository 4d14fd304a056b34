/*
 * build must be called before showing. YES passes true to result, which plays a click and quits
 * through Gdx.app.exit.
 */
package ui.dialog

import app.settings.Game
import app.settings.SoundEffect
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.ui.Dialog

/**
 * Asks whether to quit the app.
 */
class ExitDialog(private val game: Game) : Dialog("", game.assets.skin) {

    fun build() {
        pad(20f)
        text("QUIT THE GAME?")
        button("YES", true)
        button("NO", false)
    }

    override fun result(quit: Any?) {
        game.playSound(SoundEffect.CLICK)
        // NO only closes the dialog.
        if (quit == true) Gdx.app.exit()
    }
}
