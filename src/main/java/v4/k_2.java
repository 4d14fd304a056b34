/*
 * Gives the back-off for retries: each attempt waits twice as long as the one before, starting at
 * 30 s.
 */
package v4;

/**
 * The scheduler config: how long the work waits before each attempt.
 */
public final class k_2 {

    /**
     * Milliseconds before the first attempt.
     */
    private static final long FIRST_DELAY = 30_000;

    private k_2() {
    }

    /**
     * The default config. Its delays count from when the work is scheduled, so they do not
     * depend on the clock.
     */
    public static k_2 f(y4.a_2 clock) {
        return new k_2();
    }

    /**
     * Milliseconds before the given attempt: 30 s for the first, doubled for each later one.
     */
    public long a(int attempt) {
        // Attempt 4 shifts 30 000 left by 3, giving 240 000 ms.
        return FIRST_DELAY << (attempt - 1);
    }
}
