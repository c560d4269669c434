package app.prefs;

import android.content.Context;

import qk.b_2;

import gm.a_2;

import components.AppComponents;

/**
 * Factory for {@link AppPreferences}.
 */
public final class DependencyFactory implements b_2<AppPreferences> {
  private final a_2<Context> contextProvider;
  private final a_2<AppComponents> appComponentsProvider;

  public DependencyFactory(a_2<Context> contextProvider,
      a_2<AppComponents> appComponentsProvider) {
    this.contextProvider = contextProvider;
    this.appComponentsProvider = appComponentsProvider;
  }

  public static DependencyFactory create(a_2<Context> contextProvider,
      a_2<AppComponents> appComponentsProvider) {
    return new DependencyFactory(contextProvider, appComponentsProvider);
  }

  /**
   * Calls get() on both providers each time, so every call builds a new AppPreferences. Nothing is
   * cached here.
   */
  public static AppPreferences provideInstance(a_2<Context> contextProvider,
      a_2<AppComponents> appComponentsProvider) {
    return new AppPreferences(contextProvider.get(), appComponentsProvider.get());
  }

  @Override
  public AppPreferences get() {
    // Each get() delegates to provideInstance and returns a fresh instance.
    return provideInstance(contextProvider, appComponentsProvider);
  }
}
