// Stand-in for the consent SDK's ConsentDebugSettings (not served here): a region to act as, for tests.
package com.google.android.ump

import android.content.Context

class ConsentDebugSettings private constructor(
    val debugGeography: Int,
    val testDeviceHashedIds: List<String>
) {

    /**
     * Only two of the SDK's geographies exist here; it also defines DEBUG_GEOGRAPHY_NOT_EEA.
     */
    object DebugGeography {
        const val DEBUG_GEOGRAPHY_DISABLED = 0
        const val DEBUG_GEOGRAPHY_EEA = 1
    }

    class Builder(context: Context) {
        private var geography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED
        private val ids = ArrayList<String>()

        fun setDebugGeography(geography: Int) = apply { this.geography = geography }

        fun addTestDeviceHashedId(id: String) = apply { ids.add(id) }

        fun build() = ConsentDebugSettings(geography, ids.toList())
    }
}
