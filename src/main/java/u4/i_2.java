package u4;

import android.content.Context;

import j8.a_2;

import q4.b_2;

import v4.c0_2;
import v4.k_2;

public final class i_2 implements b_2 {
    private final a_2 a;

    private final a_2 b;

    private final a_2 c;

    private final a_2 d;

    /**
     * Provider order is context, event store, client, then clock. get() casts their values in
     * exactly that order.
     */
    public i_2( a_2 contextProvider,  a_2 eventStoreProvider,  a_2 clientProvider,  a_2 schedulerProvider) {
        this.a = contextProvider;
        this.b = eventStoreProvider;
        this.c = clientProvider;
        this.d = schedulerProvider;
    }

    public static i_2 a( a_2 contextProvider,  a_2 eventStoreProvider,  a_2 clientProvider,  a_2 schedulerProvider) {
        return new i_2(contextProvider, eventStoreProvider, clientProvider, schedulerProvider);
    }

    /**
     * Goes through h_2.a, so the API-level choice is made on every call.
     */
    public static c0_2 c(Context context, w4.d_2 eventStore, k_2 client,
            y4.a_2 clock) {
        return (c0_2) q4.d_2.c(h_2.a(context, eventStore, client, clock), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public c0_2 get() {
        // Each call builds a new c0_2 from freshly fetched provider values.
        return c((Context) this.a.get(), (w4.d_2) this.b.get(), (k_2) this.c.get(), (y4.a_2) this.d.get());
    }
}
