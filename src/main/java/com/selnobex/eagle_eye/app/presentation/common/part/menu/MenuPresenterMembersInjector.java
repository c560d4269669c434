/*
 * Sets LeftMenuPresenter's package-visible dependency fields, one static method per field. Each
 * method does a plain assignment with no null check and does not read any other field, so callers
 * may run them in any order. The stored objects are only usable once every method the presenter
 * needs has been called. The class declares no instance methods of its own.
 */
package com.selnobex.eagle_eye.app.presentation.common.part.menu;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.WarningIndicatorModel;

import app.explorer.FileBrowsingInteractor;

import app.fenbelor.HintController;
import app.fenbelor.MediaScannerInteractor;
import app.fenbelor.ScreenStateInteractor;

import media.scan.MediaStoreManager;

import pk.a_2;

import app.prefs.AppPreferences;

import app.manager.StorageAccessManager;

import app.toolbar.state.ToolbarStateHolder;

public final class MenuPresenterMembersInjector implements a_2<LeftMenuPresenter> {
  /**
   * A null argument just leaves the presenter field null; nothing here checks it.
   */
  public static void injectCategoryNavigator(LeftMenuPresenter instance,
      FileBrowsingInteractor categoryNavigator) {
    instance.categoryNavigator = categoryNavigator;
  }

  public static void injectExplorerModel(LeftMenuPresenter instance,
      FileExplorerModel explorerModel) {
    instance.explorerModel = explorerModel;
  }

  public static void injectFileOperations(LeftMenuPresenter instance,
      FileOperationsModel fileOperations) {
    instance.fileOperations = fileOperations;
  }

  public static void injectHintController(LeftMenuPresenter instance, HintController hintController)
       {
    instance.hintController = hintController;
  }

  public static void injectHummingBirdDeviceState(LeftMenuPresenter instance,
      HummingBirdDeviceStateModel hummingBirdDeviceState) {
    instance.hummingBirdDeviceState = hummingBirdDeviceState;
  }

  public static void injectLocalDeviceState(LeftMenuPresenter instance,
      LocalDeviceStateModel localDeviceState) {
    instance.localDeviceState = localDeviceState;
  }

  /**
   * The field name differs from the type here: a MediaScannerInteractor is stored in taskQueue.
   */
  public static void injectTaskQueue(LeftMenuPresenter instance,
      MediaScannerInteractor taskQueue) {
    instance.taskQueue = taskQueue;
  }

  /**
   * A MediaStoreManager is stored under the name pendingTask; match on the field name when you
   * change it.
   */
  public static void injectPendingTask(LeftMenuPresenter instance,
      MediaStoreManager pendingTask) {
    instance.pendingTask = pendingTask;
  }

  public static void injectSettings(LeftMenuPresenter instance, AppPreferences settings) {
    instance.settings = settings;
  }

  public static void injectSystemInfo(LeftMenuPresenter instance, SystemResources systemInfo) {
    instance.systemInfo = systemInfo;
  }

  /**
   * A ScreenStateInteractor goes into sideMenuController, so the name and type do not line up.
   */
  public static void injectSideMenuController(LeftMenuPresenter instance,
      ScreenStateInteractor sideMenuController) {
    instance.sideMenuController = sideMenuController;
  }

  /**
   * A StorageAccessManager is stored as permissionHelper.
   */
  public static void injectPermissionHelper(LeftMenuPresenter instance,
      StorageAccessManager permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }

  public static void injectToolbarNavigation(LeftMenuPresenter instance,
      ToolbarStateHolder toolbarNavigation) {
    instance.toolbarNavigation = toolbarNavigation;
  }

  public static void injectWarningIndicator(LeftMenuPresenter instance,
      WarningIndicatorModel warningIndicator) {
    instance.warningIndicator = warningIndicator;
  }
}
