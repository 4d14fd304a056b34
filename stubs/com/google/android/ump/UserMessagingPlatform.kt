// Stand-in for the consent SDK's UserMessagingPlatform (not served here): consent information kept per
// application context, and the consent and privacy options forms.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import java.util.WeakHashMap

object UserMessagingPlatform {

    fun interface OnConsentFormLoadSuccessListener {
        fun onConsentFormLoadSuccess(form: ConsentForm)
    }

    fun interface OnConsentFormLoadFailureListener {
        fun onConsentFormLoadFailure(error: FormError)
    }

    private val infos = WeakHashMap<Context, ConsentInformation>()

    fun getConsentInformation(context: Context): ConsentInformation =
        infos.getOrPut(context.applicationContext) { ConsentInformation() }

    /** No form is loaded when none is available or the user is tagged under the age of consent. */
    fun loadConsentForm(
        context: Context,
        onSuccess: OnConsentFormLoadSuccessListener,
        onFailure: OnConsentFormLoadFailureListener
    ) {
        val info = getConsentInformation(context)
        // The outcome comes from local state, whereas the SDK downloads the form and calls back
        // asynchronously.
        if (!info.isConsentFormAvailable || info.underAgeOfConsent) {
            onFailure.onConsentFormLoadFailure(FormError("No consent form for this user"))
        } else {
            onSuccess.onConsentFormLoadSuccess(ConsentForm(info))
        }
    }

    /** Fails unless privacy options are required; otherwise shows the consent form again. */
    fun showPrivacyOptionsForm(activity: Activity, onDismissed: ConsentForm.OnConsentFormDismissedListener) {
        val info = getConsentInformation(activity)
        if (info.privacyOptionsRequirementStatus != ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            onDismissed.onConsentFormDismissed(FormError("Privacy options are not required"))
        } else {
            ConsentForm(info).show(activity, onDismissed)
        }
    }
}
