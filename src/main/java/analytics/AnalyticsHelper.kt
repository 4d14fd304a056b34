/*
 * Writes each event and its parameter map as one info line of the Android log, tagged with TAG.
 */
package analytics

import android.util.Log
import common.AnalyticsEvent

/** Logs events to the Android log: no analytics service is reachable. */
class AnalyticsHelper {

    fun logEvent(event: AnalyticsEvent, params: Map<String, String>) {
        Log.i(TAG, "$event $params")
    }

    companion object {
        const val TAG = "Analytics"
    }
}
