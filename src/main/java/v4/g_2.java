/*
 * Packs the backend name and the attempt into a PersistableBundle, as JobInfo.Builder.setExtras
 * requires. It then asks JobScheduler for a job, run by EventJobService, that starts no sooner
 * than k_2's delay after scheduling. Unlike a_2 it reads no clock, since that latency is relative.
 */
package v4;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import o4.p_2;

/**
 * Schedules the work with Android's JobScheduler (API 21 on): one job per backend, run by
 * {@link EventJobService}.
 */
public class g_2 implements c0_2 {
    private final Context context;
    private final k_2 config;

    /**
     * The job finds the events in the store; scheduling itself does not read it.
     */
    public g_2(Context context, w4.d_2 eventStore, k_2 config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Replaces the backend's pending job, if any, with one for this attempt.
     */
    @Override
    public void b(p_2 context, int attempt) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString(EventJobService.BACKEND, context.b());
        extras.putInt(EventJobService.ATTEMPT, attempt);
        // The job id is the backend name's hash, which is how a later attempt finds the earlier
        // job; attempt 3 waits 30 000 << 2 = 120 000 ms.
        JobInfo job = new JobInfo.Builder(context.b().hashCode(),
                new ComponentName(this.context, EventJobService.class))
                .setMinimumLatency(config.a(attempt))
                .setExtras(extras)
                .build();
        ((JobScheduler) this.context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }
}
