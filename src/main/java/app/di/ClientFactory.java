/*
 * Supplies a dn.x_2 from a builder and a LoggingInterceptor, both read from their providers on
 * each get() and passed to NetworkModule.buildClient. It mirrors AltClientFactory and differs only
 * in calling buildClient instead of buildClientCopy.
 */
package app.di;


import app.progress2.LoggingInterceptor;

import dagger.internal.Factory;
import javax.inject.Provider;
import qk.d_2;

public final class ClientFactory implements Factory<dn.x_2> {
    private final NetworkModule module;

    private final Provider<dn.x_2.b_2> builderProvider;

    private final Provider<LoggingInterceptor> interceptorProvider;

    public ClientFactory(NetworkModule module, Provider<dn.x_2.b_2> builderProvider,
            Provider<LoggingInterceptor> interceptorProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
        this.interceptorProvider = interceptorProvider;
    }

    public static ClientFactory create(NetworkModule module,
            Provider<dn.x_2.b_2> builderProvider,
            Provider<LoggingInterceptor> interceptorProvider) {
        return new ClientFactory(module, builderProvider, interceptorProvider);
    }

    public static dn.x_2 provideFromProviders(NetworkModule instance,
            Provider<dn.x_2.b_2> builderProvider,
            Provider<LoggingInterceptor> interceptorProvider) {
        // The builder provider is read first, then the interceptor provider, following Java's
        // left-to-right argument order.
        return provideClient(instance, builderProvider.get(), interceptorProvider.get());
    }

    public static dn.x_2 provideClient(NetworkModule instance,
            dn.x_2.b_2 builder, LoggingInterceptor tokenInterceptor) {
        // The parameter is named tokenInterceptor but is a LoggingInterceptor, which buildClient
        // hands to the builder's a call.
        return d_2.c(instance.buildClient(builder, tokenInterceptor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public dn.x_2 get() {
        return provideFromProviders(module, builderProvider, interceptorProvider);
    }
}
