/*
 * It can't be instantiated. c returns a non-null value unchanged, so it can wrap an argument
 * inline; a null value throws with the caller's message.
 */
package q4;

/**
 * Checks for the factories.
 */
public final class d_2 {
    private d_2() {
    }

    /**
     * Returns the value, or throws NullPointerException with the message when it is null.
     */
    public static <T> T c(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
