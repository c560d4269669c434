/*
 * Builds a dn.x_2 from NetworkModule.buildInterceptedClient, giving it a builder, a
 * HeaderInterceptor and a LoggingInterceptor. get() passes the three stored providers to
 * provideInstance, which resolves them in that order and hands the values to
 * proxyBuildInterceptedClient. The module's result then goes through Preconditions.checkNotNull
 * with the non-null message. Nothing is cached, so every get() asks each provider again.
 */
package app.di;

import app.inject.Preconditions;
import app.network.interceptors.HeaderInterceptor;
import app.progress2.LoggingInterceptor;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class InterceptedClientFactory implements Factory<dn.x_2> {
  private final NetworkModule module;

  /**
   * Supplies the builder that buildInterceptedClient receives as its first argument. A fresh one
   * is requested on each get().
   */
  private final Provider<dn.x_2.b_2> builderProvider;

  private final Provider<HeaderInterceptor> headerInterceptorProvider;

  private final Provider<LoggingInterceptor> loggingInterceptorProvider;

  public InterceptedClientFactory(NetworkModule module, Provider<dn.x_2.b_2> builderProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider,
      Provider<LoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public dn.x_2 get() {
    return provideInstance(module, builderProvider, headerInterceptorProvider, loggingInterceptorProvider);
  }

  public static dn.x_2 provideInstance(NetworkModule module,
      Provider<dn.x_2.b_2> builderProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider,
      Provider<LoggingInterceptor> loggingInterceptorProvider) {
    return proxyBuildInterceptedClient(module, builderProvider.get(), headerInterceptorProvider.get(), loggingInterceptorProvider.get());
  }

  public static InterceptedClientFactory create(NetworkModule module,
      Provider<dn.x_2.b_2> param0, Provider<HeaderInterceptor> param1,
      Provider<LoggingInterceptor> param2) {
    return new InterceptedClientFactory(module, param0, param1, param2);
  }

  /**
   * param0, param1 and param2 are the builder, the header interceptor and the logging interceptor.
   * This order must match the parameters of buildInterceptedClient.
   */
  public static dn.x_2 proxyBuildInterceptedClient(NetworkModule instance,
      dn.x_2.b_2 param0, HeaderInterceptor param1, LoggingInterceptor param2) {
    return Preconditions.checkNotNull(instance.buildInterceptedClient(param0, param1, param2), "Cannot return null from a non-@Nullable @Provides method");
  }
}
