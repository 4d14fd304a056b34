package y4;

/**
 * A wall clock.
 */
public interface a_2 {

    /**
     * The current time in milliseconds since the epoch.
     */
    long a();
}
