/*
 * Runs the dismissal callback first, then opens the main menu through the controller, unless
 * privacy options were asked for; in that case nothing follows the callback.
 */
package actions

import app.GameController

/**
 * Consent flow run on the game's thread: the dismissal callback runs, then the game goes on to the
 * main menu, except for privacy options, where the caller's callback decides where to go.
 */
class MainThreadAction(
    private val main: GameController,
    private val onDismissed: Runnable,
    private val tryToShowPrivacyOptions: Boolean
) : Runnable {

    override fun run() {
        onDismissed.run()
        if (!tryToShowPrivacyOptions) main.continueToMain()
    }
}
