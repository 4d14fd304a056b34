/*
 * Implements the consent layer on Google's User Messaging Platform for an Android activity.
 * requestConsentInfo sends one consent info update; in non-release builds it uses the EEA debug
 * geography and test device IDs. On success it stores whether consent is required, marks the
 * update done and, if a form exists, loads it, moving the form status through AVAILABLE to LOADED
 * or LOADING_FAILED. The show methods run the UMP forms on the UI thread and end by running the
 * dismissal callback. Each failure is reported as an analytics event carrying the error message
 * and, where available, the current consent status.
 */
package consent

import common.AnalyticsEvent
import common.TestDeviceIds
import android.app.Activity
import android.util.Log
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import app.AppConfig
import analytics.AnalyticsHelper
import platform.Dispatcher
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class UmpConsentController(
    private val activity: Activity,
    private val analyticsHelper: AnalyticsHelper
) : ConsentController() {

    private var consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(activity)

    private lateinit var consentForm: ConsentForm

    val isConsentStatusRequired: Boolean
        get() = consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED

    /**
     * Writes to logcat only in non-release builds.
     */
    private fun logD(msg: String) {
        if (!AppConfig.getInstance().isRelease) {
            Log.d(TAG, msg)
        }
    }

    // Ensures the consent info update is requested only once.
    private val requestInProgress = AtomicBoolean(false)

    override fun requestConsentInfo(tagForUnderAgeOfConsent: Boolean) {
        // getAndSet returns the previous value, so only the first caller goes on; every later call
        // returns at once, whether the first request succeeded or failed.
        if (requestInProgress.getAndSet(true)) return

        val requestBuilder = ConsentRequestParameters.Builder()

        // Non-release builds simulate an EEA location; UMP applies these debug settings only to
        // the hashed test device IDs added here.
        if (!AppConfig.getInstance().isRelease) {
            val debugSettingsBuilder = ConsentDebugSettings.Builder(activity)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            addTestDeviceIds(debugSettingsBuilder)
            val debugSettings = debugSettingsBuilder.build()

            logD("stage build variant is running, can test Consent")
            requestBuilder.setConsentDebugSettings(debugSettings)
        }

        requestBuilder.setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent)
        val request = requestBuilder.build()

        consentInformation.requestConsentInfoUpdate(
            activity,
            request,
            {
                // Order matters for listeners: the update status is reported before the form
                // status, and AVAILABLE is reported before loading starts.
                AppConfig.getInstance().consentRequired = isConsentStatusRequired
                setConsentUpdateStatus(ConsentUpdateStatus.UPDATED)
                if (consentInformation.isConsentFormAvailable) {
                    setConsentFormStatus(ConsentFormStatus.AVAILABLE)
                    loadConsentForm()
                } else {
                    setConsentFormStatus(ConsentFormStatus.UNAVAILABLE)
                }
            },
            { formError ->
                setConsentUpdateStatus(ConsentUpdateStatus.UPDATE_FAILED)
                logD("onFailedToUpdateConsentInfo Error is : ${formError.message}")

                // The failure event records which consent status was current when the update
                // failed.
                val map = HashMap<String, String>()
                map["current_consent"] = consentInformation.consentStatus.toString()
                map["Error"] = formError.message
                analyticsHelper.logEvent(AnalyticsEvent.CONSENT_INFO_FAIL_TO_UPDATE, map)
            }
        )
    }

    private fun addTestDeviceIds(debugSettingsBuilder: ConsentDebugSettings.Builder) {
        if (!AppConfig.getInstance().isRelease) {
            val context = Dispatcher.app.type
            // The hashed IDs are looked up by the name of the app's type taken from the
            // dispatcher.
            val testDeviceIds = TestDeviceIds.hashedIds(context.name)
            for (deviceId in testDeviceIds) {
                debugSettingsBuilder.addTestDeviceHashedId(deviceId)
            }
        }
    }

    fun loadConsentForm() {
        UserMessagingPlatform.loadConsentForm(
            activity,
            { form ->
                consentForm = form
                // consentForm is assigned before LOADED is reported, so any code that sees
                // isFormLoaded can read the lateinit field without an exception.
                setConsentFormStatus(ConsentFormStatus.LOADED)
            },
            { formError ->
                setConsentFormStatus(ConsentFormStatus.LOADING_FAILED)
                logD("onFailedToUpdateConsentInfo Error is : $formError")

                val map = HashMap<String, String>()
                map["current_consent"] = consentInformation.consentStatus.toString()
                map["Error"] = formError.message
                analyticsHelper.logEvent(AnalyticsEvent.CONSENT_FORM_LOAD_ERROR, map)
            }
        )
    }

    override fun canRequestAds(): Boolean =
        consentInformation.canRequestAds()

    /**
     * Maps UMP's status onto the app's enum; any value outside the four known ones becomes
     * UNKNOWN.
     */
    override val consentStatus: ConsentStatus
        get() = when {
            consentInformation.consentStatus == ConsentInformation.ConsentStatus.UNKNOWN ->
                ConsentStatus.UNKNOWN

            consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED ->
                ConsentStatus.REQUIRED

            consentInformation.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED ->
                ConsentStatus.NOT_REQUIRED

            consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED ->
                ConsentStatus.OBTAINED
            else -> ConsentStatus.UNKNOWN
        }

    override fun isPrivacyOptionsRequired(): Boolean =
        consentInformation.privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    override fun showConsentForm(onConsentFormDismissed: Runnable, formOpenCallback: Runnable) {
        // Without a loaded form the dismissal callback runs at once on the calling thread and
        // formOpenCallback is skipped, so callers continue even when no form can be shown.
        if (isFormLoaded) {
            // formOpenCallback runs on the calling thread before the show is posted to the UI
            // thread.
            formOpenCallback.run()
            activity.runOnUiThread {
                consentForm.show(activity) { formError ->
                    if (formError == null) {
                        logD("onDismissOfConsentPopup")
                        val map = HashMap<String, String>()
                        map["current_consent"] = consentInformation.consentStatus.toString()
                        analyticsHelper.logEvent(AnalyticsEvent.CONSENT_SUBMITTED, map)
                    } else {
                        logD("onDismissOfConsentPopup Error is : $formError")
                        val map = HashMap<String, String>()
                        map["current_consent"] = consentInformation.consentStatus.toString()
                        map["Error"] = formError.message
                        analyticsHelper.logEvent(AnalyticsEvent.CONSENT_FORM_DISMISS_ERROR, map)
                    }
                    // Runs after the dismissal whether or not the form reported an error,
                    // following the matching analytics event.
                    onConsentFormDismissed.run()
                }
            }
        } else {
            onConsentFormDismissed.run()
        }
    }

    override fun showPrivacyOptionsForm(onConsentFormDismissed: Runnable) {
        activity.runOnUiThread {
            UserMessagingPlatform.showPrivacyOptionsForm(
                activity,
                { formError: FormError? ->
                    if (formError != null) {
                        logD("showPrivacyOptionsForm Error is : $formError")
                        val map = HashMap<String, String>()
                        map["Error"] = formError.message
                        analyticsHelper.logEvent(AnalyticsEvent.CONSENT_FORM_PRIVACY_ERROR, map)
                    }
                    // The callback runs on both the error and the success path, so the caller's
                    // flow always continues.
                    onConsentFormDismissed.run()
                }
            )
        }
    }

    companion object {
        private val TAG = UmpConsentController::class.java.simpleName
    }
}
