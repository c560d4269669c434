package com.selnobex.eagle_eye.app.domain.model.state;

import app.prefs.AppPreferences;

import gm.a_2;

import qk.b_2;

/**
 * Builds a new TCPConnectionModel on every get(), reading AppPreferences from the provider each
 * time.
 */
public final class TCPConnectionModel_Factory implements b_2<TCPConnectionModel> {
  private final a_2<AppPreferences> preferencesManagerProvider;

  public TCPConnectionModel_Factory(a_2<AppPreferences> preferencesManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public TCPConnectionModel get() {
    return provideInstance(preferencesManagerProvider);
  }

  public static TCPConnectionModel_Factory create(
      a_2<AppPreferences> preferencesManagerProvider) {
    return new TCPConnectionModel_Factory(preferencesManagerProvider);
  }

  /**
   * Lets callers that already hold AppPreferences build the model without a provider.
   */
  public static TCPConnectionModel newTCPConnectionModel(AppPreferences preferencesManager) {
    return new TCPConnectionModel(preferencesManager);
  }

  public static TCPConnectionModel provideInstance(
      a_2<AppPreferences> preferencesManagerProvider) {
    return new TCPConnectionModel(preferencesManagerProvider.get());
  }
}
