package app.di;

import app.fenbelor.ScreenStateInteractor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a ScreenStateInteractor from ProvidersModule.provideScreenStateInteractor, which takes no arguments,
 * so there are no providers to query.
 */
public final class ScreenStateInteractorFactory implements Factory<ScreenStateInteractor> {
  private final ProvidersModule module;

  public ScreenStateInteractorFactory(ProvidersModule module) {
    this.module = module;
  }

  public static ScreenStateInteractorFactory create(ProvidersModule module) {
    return new ScreenStateInteractorFactory(module);
  }

  public static ScreenStateInteractor provideInstance(ProvidersModule module) {
    return proxyProvideScreenStateInteractor(module);
  }

  public static ScreenStateInteractor proxyProvideScreenStateInteractor(ProvidersModule instance) {
    // A null from provideScreenStateInteractor becomes a NullPointerException here instead of a null result.
    return Preconditions.checkNotNull(
        instance.provideScreenStateInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ScreenStateInteractor get() {
    return proxyProvideScreenStateInteractor(module);
  }
}
