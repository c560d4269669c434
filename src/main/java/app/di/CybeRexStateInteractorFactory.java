/*
 * Builds a CybeRexStateInteractor for injection by handing AppPreferences to ProvidersModule.
 * get() passes the stored module and preferences provider to resolveAndProvide, which resolves the
 * preferences and hands the value to provide. provide then calls the module and wraps the result
 * in Preconditions.checkNotNull.
 */
package app.di;

import app.inject.Preconditions;
import app.prefs.AppPreferences;
import app.fenbelor.CybeRexStateInteractor;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the CybeRexStateInteractor from ProvidersModule.provideCybeRexStateInteractor, built from
 * AppPreferences.
 */
public final class CybeRexStateInteractorFactory implements Factory<CybeRexStateInteractor> {
  private final ProvidersModule module;

  /**
   * Held unresolved, so the preferences are fetched afresh each time get() runs rather than when
   * the factory is created.
   */
  private final Provider<AppPreferences> preferencesProvider;

  public CybeRexStateInteractorFactory(
      ProvidersModule module,
      Provider<AppPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  public static CybeRexStateInteractorFactory create(
      ProvidersModule module,
      Provider<AppPreferences> preferencesProvider) {
    return new CybeRexStateInteractorFactory(module, preferencesProvider);
  }

  public static CybeRexStateInteractor resolveAndProvide(ProvidersModule module,
      Provider<AppPreferences> preferencesProvider) {
    // The preferences are resolved on every call, before the module is invoked.
    return CybeRexStateInteractorFactory.provide(module, preferencesProvider.get());
  }

  public static CybeRexStateInteractor provide(ProvidersModule module,
      AppPreferences appPreferences) {
    // A null interactor is rejected here.
    return Preconditions.checkNotNull(module.provideCybeRexStateInteractor(appPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Keeps no instance between calls, so every get() reaches the module again.
   */
  @Override
  public CybeRexStateInteractor get() {
    return resolveAndProvide(module, preferencesProvider);
  }
}
