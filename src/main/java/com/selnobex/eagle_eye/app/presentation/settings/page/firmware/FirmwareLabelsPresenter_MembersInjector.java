/*
 * Assigns the firmware labels presenter's dependencies. Each static method writes one argument
 * into the matching non-private field of the given presenter, which is why those fields are not
 * private. There are nine methods, one for each dependency field the presenter declares; none
 * returns anything or checks for null. The methods need no particular order among themselves, but
 * every field a presenter method reads must be set before that method runs. For example,
 * onLabelsSaved reads settingsStore, labelsService, firmwareUpdater, operationStarter,
 * connectionGuard and fileOperations.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.firmware;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.fileoperation.ConnectionManager;
import app.manager.AppUpdateManager;
import app.manager.FirmwareUpgradeManager;
import app.prefs.AppPreferences;
import app.fenbelor.FirmwareLabelsInteractor;
import app.toolbar.state.ToolbarStateHolder;

import pk.a_2;

public final class FirmwareLabelsPresenter_MembersInjector implements a_2<FirmwareLabelsPresenter> {
  /**
   * The field names here match the presenter's, not the types: connectionGuard holds an
   * AppUpdateManager, firmwareUpdater a ConnectionManager, and operationStarter a
   * FirmwareUpgradeManager.
   */
  public static void injectConnectionGuard(FirmwareLabelsPresenter instance,
      AppUpdateManager connectionGuard) {
    instance.connectionGuard = connectionGuard;
  }

  public static void injectFirmwareUpdater(FirmwareLabelsPresenter instance,
      ConnectionManager firmwareUpdater) {
    instance.firmwareUpdater = firmwareUpdater;
  }

  public static void injectFileOperations(FirmwareLabelsPresenter instance,
      FileOperationsModel fileOperations) {
    instance.fileOperations = fileOperations;
  }

  public static void injectLabelsService(FirmwareLabelsPresenter instance,
      FirmwareLabelsInteractor labelsService) {
    instance.labelsService = labelsService;
  }

  public static void injectOperationStarter(FirmwareLabelsPresenter instance,
      FirmwareUpgradeManager operationStarter) {
    instance.operationStarter = operationStarter;
  }

  public static void injectDeviceState(FirmwareLabelsPresenter instance,
      HummingBirdDeviceStateModel deviceState) {
    instance.deviceState = deviceState;
  }

  public static void injectSettingsStore(FirmwareLabelsPresenter instance,
      AppPreferences settingsStore) {
    instance.settingsStore = settingsStore;
  }

  public static void injectSystemHelper(FirmwareLabelsPresenter instance,
      SystemResources systemHelper) {
    instance.systemHelper = systemHelper;
  }

  public static void injectToolbarState(FirmwareLabelsPresenter instance,
      ToolbarStateHolder toolbarState) {
    instance.toolbarState = toolbarState;
  }
}
