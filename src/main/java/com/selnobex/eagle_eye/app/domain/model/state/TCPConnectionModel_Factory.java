/*
 * Builds TCPConnectionModel instances under Dagger's Factory contract, and can reach the
 * package-private constructor because it is in the same package. get and provideInstance read the
 * provider and build a new model on every call. newTCPConnectionModel takes an AppPreferences
 * value directly instead of a provider.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import app.prefs.AppPreferences;


import dagger.internal.Factory;
import javax.inject.Provider;

public final class TCPConnectionModel_Factory implements Factory<TCPConnectionModel> {
  private final Provider<AppPreferences> preferencesManagerProvider;

  public TCPConnectionModel_Factory(Provider<AppPreferences> preferencesManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public TCPConnectionModel get() {
    return provideInstance(preferencesManagerProvider);
  }

  public static TCPConnectionModel_Factory create(
      Provider<AppPreferences> preferencesManagerProvider) {
    return new TCPConnectionModel_Factory(preferencesManagerProvider);
  }

  public static TCPConnectionModel newTCPConnectionModel(AppPreferences preferencesManager) {
    return new TCPConnectionModel(preferencesManager);
  }

  public static TCPConnectionModel provideInstance(
      Provider<AppPreferences> preferencesManagerProvider) {
    // Each new model reads preferences again in its constructor, so it starts from whatever domain
    // was last saved.
    return new TCPConnectionModel(preferencesManagerProvider.get());
  }
}
