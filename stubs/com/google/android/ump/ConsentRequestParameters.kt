// Stand-in for the consent SDK's ConsentRequestParameters (not served here): what a consent info request carries.
package com.google.android.ump

class ConsentRequestParameters private constructor(
    val consentDebugSettings: ConsentDebugSettings?,
    val isTagForUnderAgeOfConsent: Boolean
) {

    class Builder {
        private var debugSettings: ConsentDebugSettings? = null
        private var underAge = false

        fun setConsentDebugSettings(settings: ConsentDebugSettings) = apply { debugSettings = settings }

        fun setTagForUnderAgeOfConsent(tag: Boolean) = apply { underAge = tag }

        fun build() = ConsentRequestParameters(debugSettings, underAge)
    }
}
