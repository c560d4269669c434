/*
 * Dagger factory that builds a FileExplorerModel from a HummingBirdDeviceStateModel and an
 * AppPreferences. get hands both stored providers to provideInstance, which asks each for an
 * instance on every call, device state first. It then passes them to the constructor in that
 * order. newFileExplorerModel skips the providers and takes both objects directly.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import dagger.internal.Factory;


import app.prefs.AppPreferences;
import javax.inject.Provider;

public final class FileExplorerModel_Factory implements Factory<FileExplorerModel> {
  /**
   * HummingBirdDeviceStateModel_Factory implements Factory for this type, so it can fill this
   * provider.
   */
  private final Provider<HummingBirdDeviceStateModel> deviceStateModelProvider;

  private final Provider<AppPreferences> preferencesManagerProvider;

  public FileExplorerModel_Factory(
      Provider<HummingBirdDeviceStateModel> deviceStateModelProvider,
      Provider<AppPreferences> preferencesManagerProvider) {
    this.deviceStateModelProvider = deviceStateModelProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public FileExplorerModel get() {
    return provideInstance(deviceStateModelProvider, preferencesManagerProvider);
  }

  public static FileExplorerModel_Factory create(
      Provider<HummingBirdDeviceStateModel> deviceStateModelProvider,
      Provider<AppPreferences> preferencesManagerProvider) {
    return new FileExplorerModel_Factory(deviceStateModelProvider, preferencesManagerProvider);
  }

  public static FileExplorerModel provideInstance(
      Provider<HummingBirdDeviceStateModel> deviceStateModelProvider,
      Provider<AppPreferences> preferencesManagerProvider) {
    return new FileExplorerModel(deviceStateModelProvider.get(), preferencesManagerProvider.get());
  }

  /**
   * Arguments follow the constructor order: the device state model, then the preferences.
   */
  public static FileExplorerModel newFileExplorerModel(HummingBirdDeviceStateModel deviceStateModel, AppPreferences preferencesManager) {
    return new FileExplorerModel(deviceStateModel, preferencesManager);
  }
}
