package app.fenbelor;

import android.content.Context;

import app.prefs.AppPreferences;

/**
 * Despite its name, produces a LocalStorageInteractor from a Context and AppPreferences; get()
 * creates a new instance on every call.
 */
public final class ContextInteractorFactory implements qk.b_2<LocalStorageInteractor> {
  private final gm.a_2<Context> contextProvider;

  private final gm.a_2<AppPreferences> preferencesProvider;

  public ContextInteractorFactory(gm.a_2<Context> contextProvider,
      gm.a_2<AppPreferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static ContextInteractorFactory create(gm.a_2<Context> contextProvider,
      gm.a_2<AppPreferences> preferencesProvider) {
    return new ContextInteractorFactory(contextProvider, preferencesProvider);
  }

  public static LocalStorageInteractor provideInstance(gm.a_2<Context> contextProvider,
      gm.a_2<AppPreferences> preferencesProvider) {
    return new LocalStorageInteractor(contextProvider.get(), preferencesProvider.get());
  }

  @Override
  public LocalStorageInteractor get() {
    return provideInstance(contextProvider, preferencesProvider);
  }
}
