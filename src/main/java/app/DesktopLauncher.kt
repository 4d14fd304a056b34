/*
 * This is the desktop entry point. The game runs without a consent controller, so needsConsent is
 * false and confirm does nothing here.
 */
package app

import app.settings.Game
import config.AppConfig
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration

/**
 * Starts the game in a 480x800 window.
 */
fun main() {
    val config = Lwjgl3ApplicationConfiguration()
    config.setTitle(AppConfig.appName())
    config.setWindowedMode(480, 800)
    Lwjgl3Application(Game(), config)
}
