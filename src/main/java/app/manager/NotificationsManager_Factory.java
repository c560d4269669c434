package app.manager;

import app.prefs.AppPreferences;

import app.fenbelor.HbJobHistoryInteractor;

import gm.Provider2;

import qk.Factory;

public final class NotificationsManager_Factory implements Factory<NotificationsManager> {
  private final Provider2<HbJobHistoryInteractor> repositoryProvider;

  private final Provider2<AppPreferences> preferencesProvider;

  public NotificationsManager_Factory(Provider2<HbJobHistoryInteractor> repositoryProvider,
      Provider2<AppPreferences> preferencesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public NotificationsManager get() {
    // Each get() resolves both providers and builds a new NotificationsManager. Each one starts
    // its own history load with the saved sort order.
    return newInstance(repositoryProvider, preferencesProvider);
  }

  public static NotificationsManager_Factory create(
      Provider2<HbJobHistoryInteractor> repositoryProvider,
      Provider2<AppPreferences> preferencesProvider) {
    return new NotificationsManager_Factory(repositoryProvider, preferencesProvider);
  }

  public static NotificationsManager newInstance(Provider2<HbJobHistoryInteractor> repositoryProvider,
      Provider2<AppPreferences> preferencesProvider) {
    return new NotificationsManager(repositoryProvider.get(), preferencesProvider.get());
  }
}
