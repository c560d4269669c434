package app.di;

import app.inject.Factory;
import app.inject.Preconditions;
import app.progress2.LoggingInterceptor;

/**
 * Supplies the LoggingInterceptor that XFactory uses. Its only input is the module, which
 * makes the interceptor through createHeaderInterceptor.
 */
public final class ConfigFactory implements Factory<LoggingInterceptor> {
  private final NetworkModule module;

  public ConfigFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public LoggingInterceptor get() {
    return provideInstance(module);
  }

  public static LoggingInterceptor provideInstance(NetworkModule module) {
    return proxyProviderHeaderInterceptor(module);
  }

  public static ConfigFactory create(NetworkModule param0) {
    return new ConfigFactory(param0);
  }

  public static LoggingInterceptor proxyProviderHeaderInterceptor(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.createHeaderInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
