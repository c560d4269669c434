package app.di;

import app.fenbelor.ToolbarCallbackInteractor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a ToolbarCallbackInteractor from ProvidersModule.provideToolbarCallbackInteractor, which takes no
 * arguments, so there are no providers to query.
 */
public final class ToolbarCallbackInteractorFactory implements Factory<ToolbarCallbackInteractor> {
  private final ProvidersModule module;

  public ToolbarCallbackInteractorFactory(ProvidersModule module) {
    this.module = module;
  }

  public static ToolbarCallbackInteractorFactory create(ProvidersModule module) {
    return new ToolbarCallbackInteractorFactory(module);
  }

  public static ToolbarCallbackInteractor provideInstance(ProvidersModule module) {
    return proxyProvideToolbarCallbackInteractor(module);
  }

  public static ToolbarCallbackInteractor proxyProvideToolbarCallbackInteractor(ProvidersModule instance) {
    // A null from provideToolbarCallbackInteractor becomes a NullPointerException here.
    return Preconditions.checkNotNull(
        instance.provideToolbarCallbackInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ToolbarCallbackInteractor get() {
    return proxyProvideToolbarCallbackInteractor(module);
  }
}
