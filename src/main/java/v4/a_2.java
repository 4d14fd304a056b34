/*
 * Builds a broadcast aimed at this app's package that carries the backend name and the attempt. It
 * then sets a one-shot RTC alarm for the clock's current time plus k_2's delay for that attempt,
 * so the first attempt fires 30 s after scheduling.
 */
package v4;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import o4.p_2;

/**
 * Schedules the work with Android's AlarmManager (before API 21): one alarm per backend,
 * broadcast to this app.
 */
public class a_2 implements c0_2 {

    /**
     * The action of the alarm's broadcast.
     */
    public static final String ACTION = "v4.SEND_EVENTS";

    private final Context context;
    private final y4.a_2 clock;
    private final k_2 config;

    /**
     * The receiver finds the events in the store; scheduling itself does not read it.
     */
    public a_2(Context context, w4.d_2 eventStore, y4.a_2 clock, k_2 config) {
        this.context = context;
        this.clock = clock;
        this.config = config;
    }

    /**
     * Replaces the backend's pending alarm, if any, with one for this attempt.
     */
    @Override
    public void b(p_2 context, int attempt) {
        Intent intent = new Intent(ACTION)
                .setPackage(this.context.getPackageName())
                .putExtra(EventJobService.BACKEND, context.b())
                .putExtra(EventJobService.ATTEMPT, attempt);
        // The request code is the backend name's hash, so a later attempt for the same backend
        // matches the earlier PendingIntent, and FLAG_UPDATE_CURRENT writes the new attempt into
        // it; names with equal hashes share one alarm.
        PendingIntent alarm = PendingIntent.getBroadcast(this.context, context.b().hashCode(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.RTC, clock.a() + config.a(attempt), alarm);
    }
}
