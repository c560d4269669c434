/*
 * Hands the component an OperationEventPublisher. get() calls resolveAndProvide, which forwards to
 * provide, which calls the module and passes its result with the non-null message to
 * Preconditions.checkNotNull.
 */
package app.di;

import app.inject.Preconditions;
import app.fenbelor.OperationEventPublisher;
import dagger.internal.Factory;

/**
 * Supplies the OperationEventPublisher from ProvidersModule.provideOperationEventPublisher. It needs nothing beyond
 * the module.
 */
public final class OperationEventPublisherFactory implements Factory<OperationEventPublisher> {
  private final ProvidersModule module;

  public OperationEventPublisherFactory(ProvidersModule module) {
    this.module = module;
  }

  public static OperationEventPublisherFactory create(ProvidersModule module) {
    return new OperationEventPublisherFactory(module);
  }

  public static OperationEventPublisher resolveAndProvide(ProvidersModule module) {
    return OperationEventPublisherFactory.provide(module);
  }

  /**
   * Nothing is cached in this class, so every get() reaches provideOperationEventPublisher again.
   * Whether the same object comes back is decided by the module.
   */
  public static OperationEventPublisher provide(ProvidersModule module) {
    return Preconditions.checkNotNull(module.provideOperationEventPublisher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OperationEventPublisher get() {
    return resolveAndProvide(module);
  }
}
