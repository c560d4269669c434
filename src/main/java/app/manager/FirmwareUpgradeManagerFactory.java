/*
 * Dagger-style factory for FirmwareUpgradeManager that holds eight providers. The manager is
 * constructed with only the Context and LocalFilesHelper, and the other six dependencies are
 * written afterwards through FirmwareUpgradeManagerMembersInjector, so nothing the constructor
 * runs can use them. Each get call resolves every provider again and builds a new manager with its
 * own RequestManager, download delegate and subjects.
 */
package app.manager;

import android.content.Context;

import app.api.FirmwareUpgradeRepository;

import app.device.LocalFilesHelper;

import app.hummingbird.CacheModule;

import app.prefs.AppPreferences;

import app.fenbelor.FirmwareLabelsInteractor;

import app.webdav.WebDavFileManager;

import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;


import dagger.internal.Factory;
import javax.inject.Provider;

public final class FirmwareUpgradeManagerFactory implements Factory<FirmwareUpgradeManager> {
  private final Provider<Context> context;

  private final Provider<LocalFilesHelper> fileUtils;

  private final Provider<FirmwareUpgradeRepository> deviceApi;

  private final Provider<HummingBirdDeviceStateModel> deviceState;

  private final Provider<CacheModule> firmwareRepository;

  private final Provider<WebDavFileManager> fileStorage;

  private final Provider<AppPreferences> preferences;

  private final Provider<FirmwareLabelsInteractor> deviceFiles;

  public FirmwareUpgradeManagerFactory(Provider<Context> context,
      Provider<LocalFilesHelper> fileUtils, Provider<FirmwareUpgradeRepository> deviceApi,
      Provider<HummingBirdDeviceStateModel> deviceState,
      Provider<CacheModule> firmwareRepository,
      Provider<WebDavFileManager> fileStorage, Provider<AppPreferences> preferences,
      Provider<FirmwareLabelsInteractor> deviceFiles) {
    this.context = context;
    this.fileUtils = fileUtils;
    this.deviceApi = deviceApi;
    this.deviceState = deviceState;
    this.firmwareRepository = firmwareRepository;
    this.fileStorage = fileStorage;
    this.preferences = preferences;
    this.deviceFiles = deviceFiles;
  }

  /**
   * Only wraps the providers; nothing is resolved until get or newInstance runs.
   */
  public static FirmwareUpgradeManagerFactory create(Provider<Context> context,
      Provider<LocalFilesHelper> fileUtils, Provider<FirmwareUpgradeRepository> deviceApi,
      Provider<HummingBirdDeviceStateModel> deviceState,
      Provider<CacheModule> firmwareRepository,
      Provider<WebDavFileManager> fileStorage, Provider<AppPreferences> preferences,
      Provider<FirmwareLabelsInteractor> deviceFiles) {
    return new FirmwareUpgradeManagerFactory(context, fileUtils, deviceApi, deviceState, firmwareRepository, fileStorage, preferences, deviceFiles);
  }

  /**
   * The constructor already subscribes to the transfer streams before these six setters run. Those
   * subscriptions use only constructor arguments, so the injected fields can stay null until here.
   * The WebDavFileManager goes in through setFileStorage, which fills the manager's firmwareFiles
   * field.
   */
  public static FirmwareUpgradeManager newInstance(Provider<Context> context,
      Provider<LocalFilesHelper> fileUtils, Provider<FirmwareUpgradeRepository> deviceApi,
      Provider<HummingBirdDeviceStateModel> deviceState,
      Provider<CacheModule> firmwareRepository,
      Provider<WebDavFileManager> fileStorage, Provider<AppPreferences> preferences,
      Provider<FirmwareLabelsInteractor> deviceFiles) {
    FirmwareUpgradeManager instance = new FirmwareUpgradeManager(context.get(), fileUtils.get());
    FirmwareUpgradeManagerMembersInjector.setDeviceApi(instance, deviceApi.get());
    FirmwareUpgradeManagerMembersInjector.setDeviceState(instance, deviceState.get());
    FirmwareUpgradeManagerMembersInjector.setFirmwareRepository(instance, firmwareRepository.get());
    FirmwareUpgradeManagerMembersInjector.setFileStorage(instance, fileStorage.get());
    FirmwareUpgradeManagerMembersInjector.setPreferences(instance, preferences.get());
    FirmwareUpgradeManagerMembersInjector.setDeviceFiles(instance, deviceFiles.get());
    return instance;
  }

  @Override
  public FirmwareUpgradeManager get() {
    // Delegates to newInstance, so every call returns a separate manager.
    return newInstance(context, fileUtils, deviceApi, deviceState, firmwareRepository, fileStorage, preferences, deviceFiles);
  }
}
