/*
 * Receives the jobs g_2 schedules; both schedulers put the backend name and the attempt under the
 * two extra keys below.
 */
package v4;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The service that {@link g_2}'s jobs name. Sending the stored events is the backend's work,
 * which this project does not hold, so a job ends as soon as it starts.
 */
public class EventJobService extends JobService {

    /**
     * Extra: the name of the backend whose events are due.
     */
    public static final String BACKEND = "backendName";

    /**
     * Extra: the attempt, 1 for the first.
     */
    public static final String ATTEMPT = "attempt";

    @Override
    public boolean onStartJob(JobParameters params) {
        // False tells JobScheduler the work is already over.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False asks JobScheduler not to retry a stopped job.
        return false;
    }
}
