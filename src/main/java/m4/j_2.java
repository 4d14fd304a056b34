package m4;

/**
 * Told the outcome of scheduling an event.
 */
public interface j_2 {

    /**
     * Gets null on success, else the error.
     */
    void a(Exception error);
}
