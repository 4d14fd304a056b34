package u4;

import j8.a_2;

import java.util.concurrent.Executor;

import q4.b_2;

import v4.c0_2;

/**
 * Holds five providers and calls each provider's get() whenever get() is called, building a new
 * c_2 every time.
 */
public final class d_2 implements b_2 {

    /**
     * Builds c_2 directly from ready values without going through any provider.
     */
    public static c_2 c(Executor executor, p4.e_2 backendRegistry, c0_2 transport,
                        w4.d_2 eventStore, x4.a_2 scheduler) {
        return new c_2(executor, backendRegistry, transport, eventStore, scheduler);
    }

    private final a_2 a;

    private final a_2 b;

    private final a_2 c;

    private final a_2 d;

    private final a_2 e;

    public d_2(a_2 executorProvider,
               a_2 backendRegistryProvider,
               a_2 transportProvider,
               a_2 eventStoreProvider,
               a_2 schedulerProvider
    ) {
        this.a = executorProvider;
        this.b = backendRegistryProvider;
        this.c = transportProvider;
        this.d = eventStoreProvider;
        this.e = schedulerProvider;
    }

    /**
     * Argument order must match the constructor. Each provider is later cast to a fixed type by
     * position.
     */
    public static d_2 a(a_2 executorProvider,
                        a_2 backendRegistryProvider,
                        a_2 transportProvider,
                        a_2 eventStoreProvider,
                        a_2 schedulerProvider) {
        return new d_2(executorProvider, backendRegistryProvider,
                transportProvider, eventStoreProvider, schedulerProvider);
    }

    @Override
    public c_2 get() {
        // The casts are unchecked at compile time, so a provider passed in the wrong slot fails
        // with ClassCastException here.
        return c((Executor) a.get(), (p4.e_2) b.get(),
                (c0_2) c.get(),
                (w4.d_2) d.get(), (x4.a_2) e.get());
    }
}
