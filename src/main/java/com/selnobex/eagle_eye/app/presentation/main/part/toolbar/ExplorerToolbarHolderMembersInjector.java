/*
 * Holds static setters that each store one dependency into a field of a MainToolbarPresenter,
 * without checks. Method and parameter names differ from the field that gets filled and from the
 * argument type, so only the body shows the target.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.toolbar;

import alerts.JobAlertsDelegate;
import app.analytics.AnalyticsHelper;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.WarningIndicatorModel;
import app.fenbelor.ErrorInteractor;
import app.explorer.FileBrowsingInteractor;
import app.explorer.FileExplorerAppearanceInteractor;
import app.prefs.AppPreferences;
import app.toolbar.state.ToolbarStateHolder;

import pk.a_2;

public final class ExplorerToolbarHolderMembersInjector implements a_2<MainToolbarPresenter> {

  public static void setPreferences(MainToolbarPresenter instance, AnalyticsHelper preferences) {
    // An AnalyticsHelper goes into analyticsTracker2.
    instance.analyticsTracker2 = preferences;
  }

  public static void setSessionModel(MainToolbarPresenter instance,
      FileBrowsingInteractor sessionModel) {
    // A FileBrowsingInteractor goes into pathNavigator.
    instance.pathNavigator = sessionModel;
  }

  public static void setHummingBirdDeviceStateModel(MainToolbarPresenter instance,
      HummingBirdDeviceStateModel hummingBirdDeviceStateModel) {
    instance.hummingbirdDeviceState = hummingBirdDeviceStateModel;
  }

  public static void setOperationsProvider(MainToolbarPresenter instance,
      ErrorInteractor operationsProvider) {
    // An ErrorInteractor goes into fileTransferManager.
    instance.fileTransferManager = operationsProvider;
  }

  public static void setNavigator(MainToolbarPresenter instance,
      FileExplorerAppearanceInteractor navigator) {
    // A FileExplorerAppearanceInteractor goes into selectionController.
    instance.selectionController = navigator;
  }

  public static void setFileExplorerModel(MainToolbarPresenter instance,
      FileExplorerModel fileExplorerModel) {
    instance.explorerModel = fileExplorerModel;
  }

  public static void setFileOperationsModel(MainToolbarPresenter instance,
      FileOperationsModel fileOperationsModel) {
    instance.fileOperationsModel = fileOperationsModel;
  }

  public static void setRouter(MainToolbarPresenter instance, JobAlertsDelegate router) {
    // A JobAlertsDelegate goes into cloneTargetController.
    instance.cloneTargetController = router;
  }

  public static void setEventBus(MainToolbarPresenter instance, AppPreferences eventBus) {
    // An AppPreferences goes into appSettings.
    instance.appSettings = eventBus;
  }

  public static void setResourceProvider(MainToolbarPresenter instance,
      ToolbarStateHolder resourceProvider) {
    // A ToolbarStateHolder goes into navigationEvents.
    instance.navigationEvents = resourceProvider;
  }

  public static void setWarningIndicatorModel(MainToolbarPresenter instance,
      WarningIndicatorModel warningIndicatorModel) {
    instance.warningIndicatorModel = warningIndicatorModel;
  }
}
