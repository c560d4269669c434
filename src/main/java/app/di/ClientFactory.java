package app.di;

import gm.a_2;

import app.progress2.LoggingInterceptor;

import qk.b_2;
import qk.d_2;

/**
 * Supplies the dn.x_2 from NetworkModule.buildClient, using the builder and LoggingInterceptor
 * providers.
 */
public final class ClientFactory implements b_2<dn.x_2> {
    private final NetworkModule module;

    private final a_2<dn.x_2.b_2> builderProvider;

    private final a_2<LoggingInterceptor> interceptorProvider;

    public ClientFactory(NetworkModule module, a_2<dn.x_2.b_2> builderProvider,
            a_2<LoggingInterceptor> interceptorProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
        this.interceptorProvider = interceptorProvider;
    }

    public static ClientFactory create(NetworkModule module,
            a_2<dn.x_2.b_2> builderProvider,
            a_2<LoggingInterceptor> interceptorProvider) {
        return new ClientFactory(module, builderProvider, interceptorProvider);
    }

    public static dn.x_2 provideFromProviders(NetworkModule instance,
            a_2<dn.x_2.b_2> builderProvider,
            a_2<LoggingInterceptor> interceptorProvider) {
        // The builder and the interceptor are resolved on every call, builder first.
        return provideClient(instance, builderProvider.get(), interceptorProvider.get());
    }

    /**
     * The parameter named tokenInterceptor is the LoggingInterceptor, and it is passed to
     * buildClient as its logging interceptor.
     */
    public static dn.x_2 provideClient(NetworkModule instance,
            dn.x_2.b_2 builder, LoggingInterceptor tokenInterceptor) {
        return d_2.c(instance.buildClient(builder, tokenInterceptor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public dn.x_2 get() {
        return provideFromProviders(module, builderProvider, interceptorProvider);
    }
}
