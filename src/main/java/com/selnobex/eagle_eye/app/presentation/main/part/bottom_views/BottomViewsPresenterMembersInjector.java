/*
 * Static setters assign each collaborator straight into the matching package-visible field of
 * BottomViewsPresenter, one method per field, with no checks, so a null argument is stored as is.
 * The presenter dereferences these fields in onStart and its handlers, so every setter has to run
 * before onStart. The operationFilter setter takes a FirmwareUpgradeManager, the type the
 * presenter uses for isOperationForDevice.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views;

import alerts.HbStateAlertsDelegate;
import com.selnobex.eagle_eye.app.domain.model.state.TelreRoModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import app.manager.FirmwareUpgradeManager;

public final class BottomViewsPresenterMembersInjector implements pk.a_2<BottomViewsPresenter> {
  public static void injectHummingBirdDeviceStateModel(BottomViewsPresenter instance,
      HummingBirdDeviceStateModel hummingBirdDeviceStateModel) {
    instance.hummingBirdDeviceStateModel = hummingBirdDeviceStateModel;
  }

  public static void injectFileExplorerModel(BottomViewsPresenter instance,
      FileExplorerModel fileExplorerModel) {
    instance.fileExplorerModel = fileExplorerModel;
  }

  public static void injectFileOperationsModel(BottomViewsPresenter instance,
      FileOperationsModel fileOperationsModel) {
    instance.fileOperationsModel = fileOperationsModel;
  }

  public static void injectOperationFilter(BottomViewsPresenter instance,
      FirmwareUpgradeManager operationFilter) {
    instance.operationFilter = operationFilter;
  }

  public static void injectBatteryAlertModel(BottomViewsPresenter instance,
      HbStateAlertsDelegate batteryAlertModel) {
    instance.batteryAlertModel = batteryAlertModel;
  }

  public static void injectTelreRoModel(BottomViewsPresenter instance,
      TelreRoModel telreRoModel) {
    instance.telreRoModel = telreRoModel;
  }
}
