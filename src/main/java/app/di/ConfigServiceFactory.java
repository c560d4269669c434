package app.di;

import app.inject.Factory;
import app.inject.Preconditions;
import app.fenbelor.OperationEventPublisher;

/**
 * Supplies the OperationEventPublisher from ProvidersModule.provideCache. It needs nothing beyond
 * the module.
 */
public final class ConfigServiceFactory implements Factory<OperationEventPublisher> {
  private final ProvidersModule module;

  public ConfigServiceFactory(ProvidersModule module) {
    this.module = module;
  }

  public static ConfigServiceFactory create(ProvidersModule module) {
    return new ConfigServiceFactory(module);
  }

  public static OperationEventPublisher resolveAndProvide(ProvidersModule module) {
    return ConfigServiceFactory.provide(module);
  }

  public static OperationEventPublisher provide(ProvidersModule module) {
    // The module is asked on each call, and a null result is rejected here.
    return Preconditions.checkNotNull(module.provideCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OperationEventPublisher get() {
    return resolveAndProvide(module);
  }
}
