/*
 * Writes injected dependencies straight into FirmwareUpgradeManager's package-private fields,
 * which is why it has to live in the app.manager package; each setter overwrites whatever the
 * field held before.
 */
package app.manager;

import app.api.FirmwareUpgradeRepository;

import app.hummingbird.CacheModule;

import app.prefs.AppPreferences;

import app.fenbelor.FirmwareLabelsInteractor;

import app.webdav.WebDavFileManager;

import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import pk.MembersInjector;

public final class FirmwareUpgradeManagerMembersInjector implements MembersInjector<FirmwareUpgradeManager> {
  public static void setDeviceState(FirmwareUpgradeManager instance,
      HummingBirdDeviceStateModel deviceState) {
    instance.deviceState = deviceState;
  }

  public static void setDeviceApi(FirmwareUpgradeManager instance,
      FirmwareUpgradeRepository deviceApi) {
    instance.deviceApi = deviceApi;
  }

  public static void setDeviceFiles(FirmwareUpgradeManager instance,
      FirmwareLabelsInteractor deviceFiles) {
    instance.deviceFiles = deviceFiles;
  }

  public static void setPreferences(FirmwareUpgradeManager instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void setFirmwareRepository(FirmwareUpgradeManager instance,
      CacheModule firmwareRepository) {
    instance.firmwareRepository = firmwareRepository;
  }

  /**
   * Stores the WebDavFileManager in the field named firmwareFiles, which the manager uses to check
   * for and remove firmware files on the device.
   */
  public static void setFileStorage(FirmwareUpgradeManager instance, WebDavFileManager fileStorage) {
    instance.firmwareFiles = fileStorage;
  }
}
