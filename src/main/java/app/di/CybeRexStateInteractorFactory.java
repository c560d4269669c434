package app.di;

import app.inject.Factory;
import app.inject.Preconditions;
import app.prefs.AppPreferences;
import app.providers.Provider2;
import app.fenbelor.CybeRexStateInteractor;

/**
 * Supplies the CybeRexStateInteractor from ProvidersModule.provideCybeRexStateInteractor, built from
 * AppPreferences.
 */
public final class CybeRexStateInteractorFactory implements Factory<CybeRexStateInteractor> {
  private final ProvidersModule module;

  private final Provider2<AppPreferences> preferencesProvider;

  public CybeRexStateInteractorFactory(
      ProvidersModule module,
      Provider2<AppPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  public static CybeRexStateInteractorFactory create(
      ProvidersModule module,
      Provider2<AppPreferences> preferencesProvider) {
    return new CybeRexStateInteractorFactory(module, preferencesProvider);
  }

  public static CybeRexStateInteractor resolveAndProvide(ProvidersModule module,
      Provider2<AppPreferences> preferencesProvider) {
    // The preferences are resolved on every call, before the module is invoked.
    return CybeRexStateInteractorFactory.provide(module, preferencesProvider.get());
  }

  public static CybeRexStateInteractor provide(ProvidersModule module,
      AppPreferences appPreferences) {
    // A null interactor is rejected here.
    return Preconditions.checkNotNull(module.provideCybeRexStateInteractor(appPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CybeRexStateInteractor get() {
    return resolveAndProvide(module, preferencesProvider);
  }
}
