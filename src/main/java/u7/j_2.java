/*
 * Declares queue-style operations: clear, isEmpty, offer taking an Object and returning a boolean,
 * and poll returning an Object.
 */
package u7;

public interface j_2 {

    void clear();

    boolean isEmpty();

    boolean offer(Object v);

    Object poll();
}
