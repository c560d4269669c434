package app.di;

import app.inject.Preconditions;
import dagger.internal.Factory;

/**
 * Supplies the client builder (dn.x_2.b_2) that InterceptedClientFactory turns into the intercepted client. It needs
 * nothing but the module, and the builder comes from newTimedClientBuilder.
 */
public final class TimedClientBuilderFactory implements Factory<dn.x_2.b_2> {
  private final NetworkModule module;

  public TimedClientBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public dn.x_2.b_2 get() {
    return provideInstance(module);
  }

  public static dn.x_2.b_2 provideInstance(NetworkModule module) {
    return proxyNewTimedClientBuilder(module);
  }

  public static TimedClientBuilderFactory create(NetworkModule param0) {
    return new TimedClientBuilderFactory(param0);
  }

  public static dn.x_2.b_2 proxyNewTimedClientBuilder(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.newTimedClientBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
