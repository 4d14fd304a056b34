/*
 * Starts the game on Android. It points the shared Dispatcher at this activity's UI thread, builds
 * the consent controller with an analytics logger, and asks it to update consent info. Only after
 * that does it start the game with that controller.
 */
package app

import analytics.AnalyticsHelper
import android.os.Bundle
import app.settings.Game
import com.badlogic.gdx.Application.ApplicationType
import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import consent.UmpConsentController
import platform.Dispatcher

/**
 * Android start: consent work goes to this activity's UI thread, and the consent controller is
 * handed to the game.
 */
class AndroidLauncher : AndroidApplication() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first: the consent request reads the platform type for its test device ids.
        Dispatcher.app = Dispatcher(ApplicationType.Android) { runOnUiThread(it) }
        val consent = UmpConsentController(this, AnalyticsHelper())
        consent.updateConsentInfo(false)
        // The game uses this same controller in confirm, needsConsent and canPersonalizeAds.
        initialize(Game(consent), AndroidApplicationConfiguration())
    }
}
