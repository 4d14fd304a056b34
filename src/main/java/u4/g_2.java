package u4;

import j8.a_2;

import q4.b_2;

import v4.k_2;

public final class g_2 implements b_2 {
    private final a_2 clockProvider;

    public g_2(a_2 clockProvider) {
        this.clockProvider = clockProvider;
    }

    public static k_2 a(y4.a_2 wallClock) {
        // The result of f_2.a goes through q4.d_2.c, with a message for null results.
        return q4.d_2.c(f_2.a(wallClock), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static g_2 b(a_2 clockProvider) {
        return new g_2(clockProvider);
    }

    @Override
    public k_2 get() {
        return a((y4.a_2) this.clockProvider.get());
    }
}
