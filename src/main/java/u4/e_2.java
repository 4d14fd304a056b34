package u4;

import m4.j_2;

import o4.i_2;
import o4.p_2;

/**
 * Schedules events for sending.
 */
public interface e_2 {

    /**
     * Schedules the event for the context's backend; the callback gets null or the error.
     */
    void a(p_2 context, i_2 event, j_2 callback);
}
