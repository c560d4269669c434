/*
 * Assigns injected dependencies to ExplorerSheetPresenter through one static setter per field.
 * Each method writes a single field directly, so the presenter fields must not be private and must
 * keep their current names and types. The parameter type, not the method name, decides which field
 * is set; for example, injectPreferences assigns fileActions and injectTracker assigns
 * thumbnailLoader. No method checks for null, so a null argument is stored as is.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.sheet;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;

import app.fenbelor.OperationEventPublisher;

import app.device.BottomSheetItemFactory;
import app.explorer.FileExplorerAppearanceInteractor;
import app.explorer.FileStateInteractor;
import app.manager.StorageAccessManager;
import app.manager.ThumbnailManager;

import app.prefs.AppPreferences;

import inject.MembersInjector;

public final class ExplorerSheetInjector implements MembersInjector<ExplorerSheetPresenter> {
  public static void injectNavigator(ExplorerSheetPresenter instance,
      FileExplorerAppearanceInteractor selectionController) {
    instance.selectionController = selectionController;
  }

  public static void injectExplorerModel(ExplorerSheetPresenter instance,
      FileExplorerModel fileExplorerModel) {
    instance.fileExplorerModel = fileExplorerModel;
  }

  public static void injectOperationsModel(ExplorerSheetPresenter instance,
      FileOperationsModel fileOperationsModel) {
    instance.fileOperationsModel = fileOperationsModel;
  }

  /**
   * Stores the BottomSheetItemFactory in sheetOptionsFactory, the field named in its parameter.
   */
  public static void injectSessionStore(ExplorerSheetPresenter instance,
      BottomSheetItemFactory sheetOptionsFactory) {
    instance.sheetOptionsFactory = sheetOptionsFactory;
  }

  public static void injectRouter(ExplorerSheetPresenter instance,
      FileStateInteractor explorerTracker) {
    instance.explorerTracker = explorerTracker;
  }

  public static void injectLocalDeviceState(ExplorerSheetPresenter instance,
      LocalDeviceStateModel localDeviceStateModel) {
    instance.localDeviceStateModel = localDeviceStateModel;
  }

  public static void injectPreferences(ExplorerSheetPresenter instance,
      OperationEventPublisher fileActions) {
    instance.fileActions = fileActions;
  }

  /**
   * Stores the AppPreferences instance in rawRotateWarningStore.
   */
  public static void injectStringProvider(ExplorerSheetPresenter instance,
      AppPreferences rawRotateWarningStore) {
    instance.rawRotateWarningStore = rawRotateWarningStore;
  }

  public static void injectSystemInfo(ExplorerSheetPresenter instance,
      SystemResources androidSystemInfo) {
    instance.androidSystemInfo = androidSystemInfo;
  }

  /**
   * Stores the StorageAccessManager in offlineMakeHelper.
   */
  public static void injectEventBus(ExplorerSheetPresenter instance,
      StorageAccessManager offlineMakeHelper) {
    instance.offlineMakeHelper = offlineMakeHelper;
  }

  public static void injectTracker(ExplorerSheetPresenter instance,
      ThumbnailManager thumbnailLoader) {
    instance.thumbnailLoader = thumbnailLoader;
  }
}
