/*
 * Factory that holds five providers. On each get() it pulls a value from each provider, casts it,
 * and builds a new c_2 through the static c. The static a is a plain alias for the constructor,
 * and c can be called directly when the five dependencies are already at hand.
 */
package u4;

import j8.a_2;

import java.util.concurrent.Executor;

import q4.b_2;

import v4.c0_2;

public final class d_2 implements b_2 {

    public static c_2 c(Executor executor, p4.e_2 backendRegistry, c0_2 workScheduler,
                        w4.d_2 eventStore, x4.a_2 guard) {
        return new c_2(executor, backendRegistry, workScheduler, eventStore, guard);
    }

    private final a_2 executorProvider;

    private final a_2 backendRegistryProvider;

    private final a_2 workSchedulerProvider;

    private final a_2 eventStoreProvider;

    private final a_2 guardProvider;

    public d_2(a_2 executorProvider,
               a_2 backendRegistryProvider,
               a_2 workSchedulerProvider,
               a_2 eventStoreProvider,
               a_2 guardProvider
    ) {
        this.executorProvider = executorProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.workSchedulerProvider = workSchedulerProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.guardProvider = guardProvider;
    }

    public static d_2 a(a_2 executorProvider,
                        a_2 backendRegistryProvider,
                        a_2 workSchedulerProvider,
                        a_2 eventStoreProvider,
                        a_2 guardProvider) {
        return new d_2(executorProvider, backendRegistryProvider,
                workSchedulerProvider, eventStoreProvider, guardProvider);
    }

    @Override
    public c_2 get() {
        // Casts must follow the constructor order: executor, backend registry, work scheduler,
        // event store, guard. A provider that returns the wrong type fails here with a
        // ClassCastException.
        return c((Executor) executorProvider.get(), (p4.e_2) backendRegistryProvider.get(),
                (c0_2) workSchedulerProvider.get(),
                (w4.d_2) eventStoreProvider.get(), (x4.a_2) guardProvider.get());
    }
}
