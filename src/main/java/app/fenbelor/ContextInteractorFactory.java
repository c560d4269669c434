/*
 * Builds a LocalStorageInteractor from a Context and AppPreferences for dependency injection. get
 * delegates to the static provideInstance, which reads one value from each provider and passes
 * both to the constructor.
 */
package app.fenbelor;

import android.content.Context;

import app.prefs.AppPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextInteractorFactory implements Factory<LocalStorageInteractor> {
  private final Provider<Context> contextProvider;

  private final Provider<AppPreferences> preferencesProvider;

  public ContextInteractorFactory(Provider<Context> contextProvider,
      Provider<AppPreferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static ContextInteractorFactory create(Provider<Context> contextProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new ContextInteractorFactory(contextProvider, preferencesProvider);
  }

  public static LocalStorageInteractor provideInstance(Provider<Context> contextProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new LocalStorageInteractor(contextProvider.get(), preferencesProvider.get());
  }

  /**
   * No instance is kept here: every call builds a new LocalStorageInteractor, so sharing one
   * instance has to come from the caller.
   */
  @Override
  public LocalStorageInteractor get() {
    return provideInstance(contextProvider, preferencesProvider);
  }
}
