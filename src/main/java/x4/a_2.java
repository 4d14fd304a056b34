package x4;

import java.util.function.Supplier;

/**
 * Runs sections that must not overlap, such as writes to the event store.
 */
public interface a_2 {

    /**
     * Runs the section under the guard and returns its value.
     */
    <T> T f(Supplier<T> section);
}
