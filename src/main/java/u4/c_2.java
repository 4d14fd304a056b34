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
    private static final Logger LOGGER = Logger.getLogger(u_2.class.getName());

    private final Executor executor;
    private final x4.a_2 guard;
    private final p4.e_2 backendRegistry;
    private final c0_2 workScheduler;
    private final w4.d_2 eventStore;

    public c_2(
            Executor executor,
            p4.e_2 backendRegistry,
            c0_2 workScheduler,
            w4.d_2 eventStore,
            a_2 guard) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }

    /**
     * Stores the event first, then schedules the first attempt for the context. It returns null
     * only to fit the lambda given to guard.f.
     */
    private Object store(final p_2 context, final o4.i_2 event) {
        eventStore.j0(context, event);
        workScheduler.b(context, 1);

        return null;
    }

    /**
     * Runs on the executor, and every path calls the callback exactly once. An unregistered
     * backend yields IllegalArgumentException, a thrown exception is passed through, and otherwise
     * the callback gets null.
     */
    private void schedule(final p_2 context, j_2 callback, o4.i_2 event) {
        try {
            m_2 backend = backendRegistry.get(context.b());
            if (backend == null) {
                String error = String.format("Transport backend '%s' is not registered", context.b());
                LOGGER.warning(error);
                callback.a(new IllegalArgumentException(error));
                return;
            }

            // The event returned by the backend is what gets stored, not the original.
            final o4.i_2 decorated = backend.a(event);

            guard.f(() -> store(context, decorated));
            // Success is reported once the work is handed to guard.f, not after store has run.
            callback.a(null);
        } catch (Exception ex) {
            LOGGER.warning("Error scheduling event " + ex.getMessage());
            callback.a(ex);
        }
    }

    @Override
    public void a(p_2 context, o4.i_2 event, j_2 callback) {
        // Returns at once, and lookup and error reporting happen on the executor thread.
        executor.execute(() -> schedule(context, callback, event));
    }
}
