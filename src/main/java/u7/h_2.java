/*
 * Raw Callable whose call() is redeclared without a throws clause, so callers need not catch
 * checked exceptions.
 */
package u7;

import java.util.concurrent.Callable;

public interface h_2 extends Callable {

    @Override
    Object call();
}
