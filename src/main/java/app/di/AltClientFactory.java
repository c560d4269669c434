/*
 * Supplies a dn.x_2 by reading a builder and a LoggingInterceptor from their providers and passing
 * both to NetworkModule.buildClientCopy. Each get() reads both providers again, so whether
 * builders or interceptors are shared depends on those providers, not on this class, which caches
 * nothing.
 */
package app.di;


import app.progress2.LoggingInterceptor;

import dagger.internal.Factory;
import javax.inject.Provider;
import qk.d_2;

public final class AltClientFactory implements Factory<dn.x_2> {
    private final NetworkModule module;

    private final Provider<dn.x_2.b_2> builderProvider;

    private final Provider<LoggingInterceptor> interceptorProvider;

    public AltClientFactory(NetworkModule module, Provider<dn.x_2.b_2> builderProvider,
            Provider<LoggingInterceptor> interceptorProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
        this.interceptorProvider = interceptorProvider;
    }

    public static AltClientFactory create(NetworkModule module,
            Provider<dn.x_2.b_2> builderProvider,
            Provider<LoggingInterceptor> interceptorProvider) {
        return new AltClientFactory(module, builderProvider, interceptorProvider);
    }

    /**
     * builderProvider.get() runs before interceptorProvider.get(), because Java evaluates
     * arguments left to right.
     */
    public static dn.x_2 provideFromProviders(NetworkModule instance,
            Provider<dn.x_2.b_2> builderProvider,
            Provider<LoggingInterceptor> interceptorProvider) {
        return provideAltClient(instance, builderProvider.get(), interceptorProvider.get());
    }

    /**
     * Routes through buildClientCopy, not buildClient; ClientFactory is the one that calls
     * buildClient, though both module methods run the same a and c steps.
     */
    public static dn.x_2 provideAltClient(NetworkModule instance,
            dn.x_2.b_2 builder, LoggingInterceptor rateLimitInterceptor) {
        return d_2.c(instance.buildClientCopy(builder, rateLimitInterceptor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public dn.x_2 get() {
        return provideFromProviders(module, builderProvider, interceptorProvider);
    }
}
