package p4;

import o4.i_2;

/**
 * A backend: decorates events before they are stored.
 */
public interface m_2 {

    /**
     * The event as this backend sends it.
     */
    i_2 a(i_2 event);
}
