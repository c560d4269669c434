/*
 * Dagger factory for KeepScreenOnModel. get and provideInstance resolve AppPreferences from the
 * provider and call the package-private constructor, while newKeepScreenOnModel takes an
 * AppPreferences that is already resolved.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.prefs.AppPreferences;

public final class KeepScreenOnModel_Factory implements Factory<KeepScreenOnModel> {
  private final Provider<AppPreferences> preferencesManagerProvider;

  public KeepScreenOnModel_Factory(Provider<AppPreferences> preferencesManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public KeepScreenOnModel get() {
    // Each call reads the provider again and constructs a new model; the factory itself caches
    // nothing.
    return provideInstance(preferencesManagerProvider);
  }

  public static KeepScreenOnModel provideInstance(
      Provider<AppPreferences> preferencesManagerProvider) {
    return new KeepScreenOnModel(preferencesManagerProvider.get());
  }

  public static KeepScreenOnModel_Factory create(
      Provider<AppPreferences> preferencesManagerProvider) {
    // Only wraps the provider; no model is built until get.
    return new KeepScreenOnModel_Factory(preferencesManagerProvider);
  }

  public static KeepScreenOnModel newKeepScreenOnModel(AppPreferences preferencesManager) {
    return new KeepScreenOnModel(preferencesManager);
  }
}
