// Stand-in for the consent SDK's ConsentInformation (not served here): the consent state of one app,
// worked out from each request. Only the EEA debug geography puts the device in a consent region.
package com.google.android.ump

import android.app.Activity

class ConsentInformation internal constructor() {

    object ConsentStatus {
        const val UNKNOWN = 0
        /**
         * These values differ from the SDK, where NOT_REQUIRED is 1 and REQUIRED is 2.
         */
        const val REQUIRED = 1
        const val NOT_REQUIRED = 2
        const val OBTAINED = 3
    }

    object PrivacyOptionsRequirementStatus {
        const val UNKNOWN = 0
        const val REQUIRED = 1
        const val NOT_REQUIRED = 2
    }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }

    var consentStatus = ConsentStatus.UNKNOWN
        internal set

    var isConsentFormAvailable = false
        private set

    var privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.UNKNOWN
        private set

    internal var underAgeOfConsent = false
        private set

    fun canRequestAds() =
        consentStatus == ConsentStatus.OBTAINED || consentStatus == ConsentStatus.NOT_REQUIRED

    /** Fails for an activity that is finishing; a consent given earlier is kept. */
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    ) {
        if (activity.isFinishing) {
            onFailure.onConsentInfoUpdateFailure(FormError("Activity is finishing"))
            return
        }
        // The status is decided locally from the debug geography alone, whereas the SDK asks its
        // server and answers asynchronously.
        val eea = params.consentDebugSettings?.debugGeography ==
            ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
        consentStatus = when {
            !eea -> ConsentStatus.NOT_REQUIRED
            consentStatus == ConsentStatus.OBTAINED -> ConsentStatus.OBTAINED
            else -> ConsentStatus.REQUIRED
        }
        isConsentFormAvailable = eea
        privacyOptionsRequirementStatus =
            if (eea) PrivacyOptionsRequirementStatus.REQUIRED else PrivacyOptionsRequirementStatus.NOT_REQUIRED
        underAgeOfConsent = params.isTagForUnderAgeOfConsent
        onSuccess.onConsentInfoUpdateSuccess()
    }
}
