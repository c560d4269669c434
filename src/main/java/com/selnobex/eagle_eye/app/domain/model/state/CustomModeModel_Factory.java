/*
 * Dagger factory that builds a CustomModeModel from an AppPreferences. get passes the stored
 * provider to provideInstance, which asks it for a preferences object on every call.
 * newCustomModeModel takes a preferences object the caller already holds.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import dagger.internal.Factory;


import app.prefs.AppPreferences;
import javax.inject.Provider;

public final class CustomModeModel_Factory implements Factory<CustomModeModel> {
  /**
   * Asked again on each get call; whether it returns the same object each time depends on the
   * provider.
   */
  private final Provider<AppPreferences> preferencesManagerProvider;

  public CustomModeModel_Factory(Provider<AppPreferences> preferencesManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public CustomModeModel get() {
    return provideInstance(preferencesManagerProvider);
  }

  public static CustomModeModel_Factory create(
      Provider<AppPreferences> preferencesManagerProvider) {
    return new CustomModeModel_Factory(preferencesManagerProvider);
  }

  public static CustomModeModel provideInstance(
      Provider<AppPreferences> preferencesManagerProvider) {
    return new CustomModeModel(preferencesManagerProvider.get());
  }

  public static CustomModeModel newCustomModeModel(AppPreferences preferencesManager) {
    return new CustomModeModel(preferencesManager);
  }
}
