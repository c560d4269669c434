package app.di;

import app.inject.Factory;
import app.inject.Preconditions;
import app.network.interceptors.HttpLoggingInterceptor;

/**
 * Supplies the HttpLoggingInterceptor that XFactory uses. Its only input is the module, which
 * makes the interceptor through createHeaderInterceptor.
 */
public final class ConfigFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  public ConfigFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideInstance(module);
  }

  public static HttpLoggingInterceptor provideInstance(NetworkModule module) {
    return proxyProviderHeaderInterceptor(module);
  }

  public static ConfigFactory create(NetworkModule param0) {
    return new ConfigFactory(param0);
  }

  public static HttpLoggingInterceptor proxyProviderHeaderInterceptor(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.createHeaderInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
