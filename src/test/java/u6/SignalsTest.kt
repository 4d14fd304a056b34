/*
 * Robolectric tests that collector.d reports to the listener: with an application context, a gets
 * the request data, the format name and the query; with a null context, b gets the data and the
 * error text.
 */
package u6

import com.google.android.gms.ads.AdRequest
import com.unity3d.scar.adapter.common.a_2
import m6.d_2
import n6.f_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SignalsTest {
    private val data = a_2()
    /**
     * JUnit creates a new instance for each test, so got starts empty each time.
     */
    private val got = mutableListOf<Any>()
    private val listener = object : f_2 {
        override fun a(unityData: a_2, adFormatName: String, query: String) { got.addAll(listOf(unityData, adFormatName, query)) }
        override fun b(unityData: a_2, error: String) { got.addAll(listOf(unityData, error)) }
    }
    private val collector = b_2 { AdRequest() }

    @Test
    fun listenerGetsTheFormatNameAndQuery() {
        val app = RuntimeEnvironment.getApplication()
        collector.d(app, d_2.REWARDED, data, listener)
        // The expected query matches the string QueryInfo.generate builds from the package name
        // and the format name.
        assertEquals(listOf(data, "REWARDED", "app=${app.packageName}&format=REWARDED"), got)
    }

    @Test
    fun listenerGetsTheError() {
        collector.d(null, d_2.BANNER, data, listener)
        assertEquals(listOf(data, "Context is null"), got)
    }
}
