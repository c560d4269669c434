/*
 * Supplies a LoggingInterceptor by routing get() through provideInstance to
 * proxyProvideLoggingInterceptor. That last method calls the module's provideLoggingInterceptor
 * and passes the result through Preconditions.checkNotNull with a fixed message.
 */
package app.di;

import app.inject.Preconditions;
import app.progress2.LoggingInterceptor;
import dagger.internal.Factory;

/**
 * Supplies the LoggingInterceptor that InterceptedClientFactory uses. Its only input is the module, which
 * makes the interceptor through provideLoggingInterceptor.
 */
public final class LoggingInterceptorFactory implements Factory<LoggingInterceptor> {
  /**
   * The factory keeps no interceptor of its own, so each get() asks the module again. Whether that
   * yields a new interceptor depends on the module method.
   */
  private final NetworkModule module;

  public LoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public LoggingInterceptor get() {
    return provideInstance(module);
  }

  public static LoggingInterceptor provideInstance(NetworkModule module) {
    return proxyProvideLoggingInterceptor(module);
  }

  public static LoggingInterceptorFactory create(NetworkModule param0) {
    return new LoggingInterceptorFactory(param0);
  }

  public static LoggingInterceptor proxyProvideLoggingInterceptor(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
