// Stand-in for the consent SDK's ConsentForm (not served here): showing it records the user's consent.
package com.google.android.ump

import android.app.Activity

class ConsentForm internal constructor(private val info: ConsentInformation) {

    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }

    /** Fails for an activity that is finishing; otherwise consent is OBTAINED and the form closes. */
    fun show(activity: Activity, onDismissed: OnConsentFormDismissedListener) {
        if (activity.isFinishing) {
            onDismissed.onConsentFormDismissed(FormError("Activity is finishing"))
            return
        }
        // Consent is set without any UI, whereas the SDK's form records the user's choice.
        info.consentStatus = ConsentInformation.ConsentStatus.OBTAINED
        onDismissed.onConsentFormDismissed(null)
    }
}
