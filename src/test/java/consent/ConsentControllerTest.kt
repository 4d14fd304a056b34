/*
 * Runs UmpConsentController on a Robolectric activity, recording every consent-update and form
 * callback and counting dismiss callbacks and hand-offs to the main menu. Each test updates
 * consent info, runs the consent flow or does both. It then checks the status, whether ads may be
 * requested and which AnalyticsEvent names were logged. The GameController runs posted work
 * inline, and AppConfig, a shared singleton that tests change, is put back after each test.
 */
package consent

import analytics.AnalyticsHelper
import android.app.Activity
import android.os.Looper
import app.AppConfig
import app.GameController
import app.settings.Game
import com.badlogic.gdx.Application
import com.badlogic.gdx.Gdx
import common.AnalyticsEvent
import flow.FormLoadState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ConsentControllerTest {
    /**
     * setup() takes the activity through create, start and resume, so the form has a live
     * activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val consent = UmpConsentController(activity, AnalyticsHelper())
    private val updates = ArrayList<ConsentUpdateStatus>()
    private val forms = ArrayList<ConsentFormStatus>()
    private var dismissed = 0
    private var toMain = 0
    private val game = object : GameController {
        // Runs inline, so work posted through the controller is done before the call returns.
        override fun post(runnable: Runnable) = runnable.run()
        override fun continueToMain() { toMain++ }
    }

    @Before
    fun listen() {
        consent.addConsentStatusListener { updates += it }
        consent.addConsentFormListener { forms += it }
    }

    @After
    fun reset() {
        // Without this reset, a release or disabled flag would carry into the next test.
        AppConfig.getInstance().apply { consentEnabled = true; isRelease = false; consentRequired = false }
    }

    private fun flow(privacyOptions: Boolean = false) {
        consent.showConsentFlow(game, { dismissed++ }, privacyOptions)
        // Idling the main looper runs the callbacks the flow queued, so the counters are final
        // when checked.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A log counts if its message under AnalyticsHelper's tag starts with the event name.
     */
    private fun logged(event: AnalyticsEvent) =
        ShadowLog.getLogsForTag(AnalyticsHelper.TAG).any { it.msg.startsWith(event.name) }

    @Test
    fun debugBuildAsksConsentThroughTheForm() {
        consent.updateConsentInfo(false)
        // The repeat adds nothing: there is one UPDATED and a single AVAILABLE then LOADED pair.
        consent.updateConsentInfo(false)
        assertEquals(listOf(ConsentUpdateStatus.UPDATED), updates)
        assertEquals(listOf(ConsentFormStatus.AVAILABLE, ConsentFormStatus.LOADED), forms)
        assertTrue(AppConfig.getInstance().consentRequired)
        assertTrue(consent.isConsentRequired())
        assertFalse(consent.canRequestAds())

        flow()
        assertEquals(1, dismissed)
        assertEquals(ConsentStatus.OBTAINED, consent.consentStatus)
        assertTrue(consent.canRequestAds())
        assertTrue(logged(AnalyticsEvent.CONSENT_SUBMITTED))

        // Once loading has started, closing the form goes on to the main menu instead.
        consent.formLoadState = FormLoadState.STARTED
        flow()
        assertEquals(1, dismissed)
        assertEquals(1, toMain)
    }

    @Test
    fun failedUpdateAndFailedFormsAreLogged() {
        // Finishing the activity first makes the update fail, so no form callback follows and the
        // status stays UNKNOWN.
        activity.finish()
        consent.updateConsentInfo(false)
        assertEquals(listOf(ConsentUpdateStatus.UPDATE_FAILED), updates)
        assertTrue(forms.isEmpty())
        assertEquals(ConsentStatus.UNKNOWN, consent.consentStatus)
        assertTrue(logged(AnalyticsEvent.CONSENT_INFO_FAIL_TO_UPDATE))

        // A user under the age of consent gets no form.
        val other = UmpConsentController(Robolectric.buildActivity(Activity::class.java).setup().get(), AnalyticsHelper())
        other.addConsentFormListener { forms += it }
        // Here the form is found but its load fails, and consent is not required.
        other.updateConsentInfo(true)
        assertEquals(listOf(ConsentFormStatus.AVAILABLE, ConsentFormStatus.LOADING_FAILED), forms)
        assertFalse(other.isConsentRequired())
        assertTrue(logged(AnalyticsEvent.CONSENT_FORM_LOAD_ERROR))
    }

    @Test
    fun formThatCannotShowStillDismisses() {
        consent.updateConsentInfo(false)
        // Finished after a good update: the form cannot show, yet dismiss still fires and consent
        // stays REQUIRED.
        activity.finish()
        flow()
        assertEquals(1, dismissed)
        assertEquals(ConsentStatus.REQUIRED, consent.consentStatus)
        assertTrue(logged(AnalyticsEvent.CONSENT_FORM_DISMISS_ERROR))
    }

    @Test
    fun releaseBuildOutsideConsentRegionsHasNoForm() {
        // Release build with consentRequired reset to false: no form is offered and the flow
        // dismisses straight away.
        AppConfig.getInstance().isRelease = true
        consent.updateConsentInfo(false)
        assertEquals(listOf(ConsentFormStatus.UNAVAILABLE), forms)
        assertEquals(ConsentStatus.NOT_REQUIRED, consent.consentStatus)
        assertFalse(consent.isConsentRequired())
        assertTrue(consent.canRequestAds())
        flow()
        assertEquals(1, dismissed)
    }

    @Test
    fun consentDisabledMakesNoRequest() {
        AppConfig.getInstance().consentEnabled = false
        // No listener fires and the status is untouched.
        consent.updateConsentInfo(false)
        assertTrue(updates.isEmpty() && forms.isEmpty())
        assertEquals(ConsentStatus.UNKNOWN, consent.consentStatus)
    }

    @Test
    fun dataConsentHandsItsCallbackToTheGameThread() {
        val posted = ArrayList<Runnable>()
        // Gdx.app now only queues runnables passed to postRunnable and returns null for every
        // call.
        Gdx.app = Proxy.newProxyInstance(Application::class.java.classLoader, arrayOf(Application::class.java)) { _, method, args ->
            if (method.name == "postRunnable") posted += args[0] as Runnable
            null
        } as Application
        consent.updateConsentInfo(false)
        // Consent is obtained on the main looper, but the dismiss callback waits in the queue
        // until the runnable is run as the game thread would run it.
        Game(consent).confirm({ dismissed++ }, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ConsentStatus.OBTAINED, consent.consentStatus)
        assertEquals(0, dismissed)
        posted.single().run()
        assertEquals(1, dismissed)
    }

    @Test
    fun privacyOptionsShowOnlyWhenRequired() {
        // Before any update, privacy options are not required, so the flow logs the privacy error
        // and still dismisses.
        flow(privacyOptions = true)
        assertEquals(1, dismissed)
        assertTrue(logged(AnalyticsEvent.CONSENT_FORM_PRIVACY_ERROR))

        ShadowLog.reset()
        // After the update they are required, and the second flow obtains consent without that
        // error.
        consent.updateConsentInfo(false)
        assertTrue(consent.isPrivacyOptionsRequired())
        flow(privacyOptions = true)
        assertEquals(2, dismissed)
        assertEquals(ConsentStatus.OBTAINED, consent.consentStatus)
        assertFalse(logged(AnalyticsEvent.CONSENT_FORM_PRIVACY_ERROR))
    }
}
