package v4;

import o4.p_2;

/**
 * Schedules the work that sends a backend's stored events.
 */
public interface c0_2 {

    /**
     * Schedules the given attempt (1 for the first) for the context's backend.
     */
    void b(p_2 context, int attempt);
}
