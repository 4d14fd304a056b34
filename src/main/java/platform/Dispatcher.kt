/*
 * app is a shared, replaceable default. runOnUi passes the block to the stored function, which the
 * desktop default calls at once.
 */
package platform

import com.badlogic.gdx.Application.ApplicationType

/**
 * Runs work on the platform's UI thread. The default runs it at once (desktop); the Android launcher
 * sets one on the activity's UI thread.
 */
class Dispatcher(val type: ApplicationType, private val ui: (() -> Unit) -> Unit) {

    fun runOnUi(block: () -> Unit) = ui(block)

    companion object {
        var app = Dispatcher(ApplicationType.Desktop) { it() }
    }
}
