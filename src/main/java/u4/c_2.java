package u4;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import m4.j_2;

import o4.p_2;
import o4.u_2;

import p4.m_2;

import v4.c0_2;

import x4.a_2;

/**
 * Schedules events on the executor: the backend registered for the event's context transforms
 * the event, which is then stored and scheduled; the callback receives the outcome.
 */
public class c_2 implements e_2 {

    /**
     * The logger is named after o4.u_2, not this class.
     */
    private static final Logger f = Logger.getLogger(u_2.class.getName());

    private final Executor b;
    private final x4.a_2 e;
    private final p4.e_2 c;
    private final c0_2 a;
    private final w4.d_2 d;

    public c_2(
            Executor executor,
            p4.e_2 backendRegistry,
            c0_2 transport,
            w4.d_2 eventStore,
            a_2 scheduler) {
        this.b = executor;
        this.c = backendRegistry;
        this.a = transport;
        this.d = eventStore;
        this.e = scheduler;
    }

    /**
     * Stores the event first, then passes the context to the transport. It returns null only to
     * fit the lambda given to e.f.
     */
    private Object d(final p_2 context, final o4.i_2 event) {
        d.j0(context, event);
        a.b(context, 1);

        return null;
    }

    /**
     * Runs on the executor, and every path calls the callback exactly once. An unregistered
     * backend yields IllegalArgumentException, a thrown exception is passed through, and otherwise
     * the callback gets null.
     */
    private void e(final p_2 context, j_2 callback, o4.i_2 event) {
        try {
            m_2 backend = c.get(context.b());
            if (backend == null) {
                String error = String.format("Transport backend '%s' is not registered", context.b());
                f.warning(error);
                callback.a(new IllegalArgumentException(error));
                return;
            }

            // The event returned by the backend is what gets stored, not the original.
            final o4.i_2 expiredDecoded = backend.a(event);

            e.f(() -> d(context, expiredDecoded));
            // Success is reported once the work is handed to e.f, not after d has run.
            callback.a(null);
        } catch (Exception ex) {
            f.warning("Error scheduling event " + ex.getMessage());
            callback.a(ex);
        }
    }

    @Override
    public void a(p_2 context, o4.i_2 event, j_2 callback) {
        // Returns at once, and lookup and error reporting happen on the executor thread.
        b.execute(() -> e(context, callback, event));
    }
}
