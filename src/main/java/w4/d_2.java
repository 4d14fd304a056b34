package w4;

import o4.i_2;
import o4.p_2;

/**
 * Keeps events until they are sent.
 */
public interface d_2 {

    /**
     * Stores the event for the context's backend.
     */
    void j0(p_2 context, i_2 event);
}
