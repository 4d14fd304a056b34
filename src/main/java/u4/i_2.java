/*
 * Factory that, on each get(), takes the four provider values and builds the work scheduler
 * through h_2.a. It then passes that result through q4.d_2.c.
 */
package u4;

import android.content.Context;

import j8.a_2;

import q4.b_2;

import v4.c0_2;
import v4.k_2;

public final class i_2 implements b_2 {
    private final a_2 contextProvider;

    private final a_2 eventStoreProvider;

    private final a_2 configProvider;

    private final a_2 clockProvider;

    /**
     * Provider order is context, event store, config, then clock. get() casts their values in
     * exactly that order.
     */
    public i_2( a_2 contextProvider,  a_2 eventStoreProvider,  a_2 configProvider,  a_2 clockProvider) {
        this.contextProvider = contextProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
    }

    public static i_2 a( a_2 contextProvider,  a_2 eventStoreProvider,  a_2 configProvider,  a_2 clockProvider) {
        return new i_2(contextProvider, eventStoreProvider, configProvider, clockProvider);
    }

    public static c0_2 c(Context context, w4.d_2 eventStore, k_2 config,
            y4.a_2 clock) {
        // The message string goes into q4.d_2.c along with the result. The API-level branch in
        // h_2.a runs again on every call.
        return q4.d_2.c(h_2.a(context, eventStore, config, clock), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public c0_2 get() {
        // Each call asks every provider again, so nothing here caches the scheduler it creates.
        return c((Context) this.contextProvider.get(), (w4.d_2) this.eventStoreProvider.get(), (k_2) this.configProvider.get(), (y4.a_2) this.clockProvider.get());
    }
}
