/*
 * Defines an abstract consent layer: subclasses supply the platform calls for requesting consent
 * info, showing forms and reporting status, while this base keeps the form and update status and
 * passes each change on to registered listeners. updateConsentInfo checks the app-wide consent
 * flag before any request, and subclasses report progress through setConsentUpdateStatus and
 * setConsentFormStatus. showConsentFlow then picks which form to show on the UI dispatcher.
 * isConsentRequired reads the stored form status, so it stays false until a subclass has reported
 * LOADED.
 */
package consent

import flow.FormLoadState
import actions.MainThreadAction
import app.AppConfig
import app.GameController
import platform.Dispatcher
import java.util.ArrayList

abstract class ConsentController {

    abstract fun requestConsentInfo(tagForUnderAgeOfConsent: Boolean)

    abstract fun showConsentForm(onConsentFormDismissed: Runnable, formOpenCallback: Runnable)

    abstract fun showPrivacyOptionsForm(onConsentFormDismissed: Runnable)

    abstract val consentStatus: ConsentStatus

    abstract fun canRequestAds(): Boolean

    abstract fun isPrivacyOptionsRequired(): Boolean

    private var formStatus = ConsentFormStatus.UNKNOWN

    private var updateStatus = ConsentUpdateStatus.UNKNOWN

    private val statusListeners = ArrayList<ConsentStatusListener>()

    private val formListeners = ArrayList<ConsentFormListener>()

    private var formType = FormType.DIALOG

    var formLoadState: FormLoadState = FormLoadState.NOT_STARTED

    fun addConsentFormListener(listener: ConsentFormListener) {
        formListeners.add(listener)
    }

    fun addConsentStatusListener(listener: ConsentStatusListener) {
        statusListeners.add(listener)
    }

    /**
     * True only when consent is enabled in config, the status is REQUIRED and the form has loaded;
     * a REQUIRED status with a failed form load gives false.
     */
    open fun isConsentRequired(): Boolean =
        AppConfig.getInstance().consentEnabled && consentStatus == ConsentStatus.REQUIRED && this.isFormLoaded

    /**
     * Listeners are called synchronously on the caller's thread, in the order they were added.
     */
    fun setConsentFormStatus(status: ConsentFormStatus) {
        formStatus = status
        for (listener in formListeners) {
            listener.onFormStatusChanged(status)
        }
    }

    fun setConsentUpdateStatus(status: ConsentUpdateStatus) {
        updateStatus = status
        for (listener in statusListeners) {
            listener.onUpdateStatusChanged(status)
        }
    }

    val isFormLoaded: Boolean
        get() = formStatus == ConsentFormStatus.LOADED

    fun updateConsentInfo(tagForUnderAgeOfConsent: Boolean) {
        if (AppConfig.getInstance().consentEnabled) {
            requestConsentInfo(tagForUnderAgeOfConsent)
        }
    }

    open fun showConsentFlow(
        main: GameController,
        onConsentFormDismissed: Runnable,
        tryToShowPrivacyOptions: Boolean
    ) {
        Dispatcher.app.runOnUi {
            if (formType == FormType.SCREEN) {
                main.post(MainThreadAction(main, onConsentFormDismissed, tryToShowPrivacyOptions))
            } else if (tryToShowPrivacyOptions) {
                showPrivacyOptionsForm(onConsentFormDismissed)
            } else {
                // With a load state of STARTED or COMPLETED, dismissal calls main.continueToMain
                // rather than onConsentFormDismissed; any other state passes
                // onConsentFormDismissed through unchanged.
                when (formLoadState) {
                    FormLoadState.STARTED, FormLoadState.COMPLETED ->
                        showConsentForm(
                            {
                                invokeMain(
                                    main
                                )
                            }, { noOpAlt() })

                    else -> showConsentForm(onConsentFormDismissed, { noOp() })
                }
            }
        }
    }


    companion object {
        private fun invokeMain(main: GameController) {
            main.continueToMain()
        }

        private fun noOp() {
            // No-op
        }

        private fun noOpAlt() {
            // Alt no-op for formOpenCallback
        }
    }
}
