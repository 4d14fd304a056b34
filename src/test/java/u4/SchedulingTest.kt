/*
 * Runs u4's d_2 with each dependency wrapped by provide: an inline executor, a lookup that knows
 * only "cct", recorders for the scheduler and the store, and a guard that just runs its section.
 * The last test builds the scheduler from the i_2 and g_2 factories under Robolectric and reads
 * the job back from JobScheduler.
 */
package u4

import android.app.job.JobScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executor
import java.util.function.Supplier

@RunWith(RobolectricTestRunner::class)
class SchedulingTest {
    private val event = object : o4.i_2 {}
    private val decorated = object : o4.i_2 {}
    private val stored = mutableListOf<Any>()
    private val scheduled = mutableListOf<Any>()
    private val outcomes = mutableListOf<Exception?>()

    private fun provide(value: Any) = j8.a_2 { value }

    /**
     * Everything runs inline, so stored, scheduled and outcomes are complete when a returns.
     */
    private fun schedule(context: o4.p_2) = d_2.a(
        provide(Executor { it.run() }),
        provide(p4.e_2 { if (it == "cct") p4.m_2 { decorated } else null }),
        provide(v4.c0_2 { c, attempt -> scheduled.addAll(listOf(c, attempt)) }),
        provide(w4.d_2 { c, e -> stored.addAll(listOf(c, e)) }),
        provide(object : x4.a_2 { override fun <T> f(section: Supplier<T>): T = section.get() }),
    ).get().a(context, event) { outcomes += it }

    @Test
    fun storesTheDecoratedEventAndSchedulesTheFirstAttempt() {
        val context = o4.p_2 { "cct" }
        schedule(context)
        assertEquals(listOf(context, decorated), stored)
        assertEquals(listOf(context, 1), scheduled)
        assertEquals(listOf(null), outcomes)
    }

    @Test
    fun unregisteredBackendGivesTheCallbackTheError() {
        schedule(o4.p_2 { "other" })
        val error = outcomes.single()
        assertTrue(error is IllegalArgumentException)
        assertEquals("Transport backend 'other' is not registered", error!!.message)
        assertTrue(stored.isEmpty() && scheduled.isEmpty())
    }

    @Test
    fun factoriesScheduleTheWorkWithJobScheduler() {
        val app = RuntimeEnvironment.getApplication()
        // The clock reads 0, which the relative job latency ignores.
        val clock = provide(y4.a_2 { 0L })
        val scheduler = i_2.a(provide(app), provide(w4.d_2 { _, _ -> }), g_2.b(clock), clock).get()
        assertTrue(scheduler is v4.g_2)
        scheduler.b(o4.p_2 { "cct" }, 1)
        val job = app.getSystemService(JobScheduler::class.java)!!.allPendingJobs.single()
        assertEquals("cct", job.extras.getString(v4.EventJobService.BACKEND))
        // This is k_2's delay for attempt 1.
        assertEquals(30_000L, job.minLatencyMillis)
    }
}
