/*
 * Dagger factory that builds a NotificationsManager from an HbJobHistoryInteractor provider and an
 * AppPreferences provider.
 */
package app.manager;

import app.prefs.AppPreferences;

import app.fenbelor.HbJobHistoryInteractor;


import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationsManager_Factory implements Factory<NotificationsManager> {
  private final Provider<HbJobHistoryInteractor> repositoryProvider;

  private final Provider<AppPreferences> preferencesProvider;

  public NotificationsManager_Factory(Provider<HbJobHistoryInteractor> repositoryProvider,
      Provider<AppPreferences> preferencesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public NotificationsManager get() {
    // Each get builds a new NotificationsManager and keeps no instance, so each call also starts
    // another history load in that constructor.
    return newInstance(repositoryProvider, preferencesProvider);
  }

  public static NotificationsManager_Factory create(
      Provider<HbJobHistoryInteractor> repositoryProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new NotificationsManager_Factory(repositoryProvider, preferencesProvider);
  }

  public static NotificationsManager newInstance(Provider<HbJobHistoryInteractor> repositoryProvider,
      Provider<AppPreferences> preferencesProvider) {
    // Both providers are resolved only here, not when the factory is created.
    return new NotificationsManager(repositoryProvider.get(), preferencesProvider.get());
  }
}
