/*
 * Builds AppPreferences from a Context and an AppComponents, each pulled from its provider at call
 * time. get delegates to the static provideInstance, so every call constructs a new AppPreferences
 * and this class caches nothing. create is a static shortcut for the constructor.
 */
package app.prefs;

import android.content.Context;

import javax.inject.Provider;


import components.AppComponents;

/**
 * Factory for {@link AppPreferences}.
 */
public final class DependencyFactory implements dagger.internal.Factory<AppPreferences> {
  private final Provider<Context> contextProvider;
  private final Provider<AppComponents> appComponentsProvider;

  public DependencyFactory(Provider<Context> contextProvider,
      Provider<AppComponents> appComponentsProvider) {
    this.contextProvider = contextProvider;
    this.appComponentsProvider = appComponentsProvider;
  }

  public static DependencyFactory create(Provider<Context> contextProvider,
      Provider<AppComponents> appComponentsProvider) {
    return new DependencyFactory(contextProvider, appComponentsProvider);
  }

  public static AppPreferences provideInstance(Provider<Context> contextProvider,
      Provider<AppComponents> appComponentsProvider) {
    // The context provider is read before the components provider.
    return new AppPreferences(contextProvider.get(), appComponentsProvider.get());
  }

  @Override
  public AppPreferences get() {
    return provideInstance(contextProvider, appComponentsProvider);
  }
}
