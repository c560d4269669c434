/*
 * Dagger factory that assembles a FileOperationsModel from eight collaborators. Among them are the
 * device state model, a RequestManager, and error, firmware upgrade, analytics, notification, app
 * update and backup helpers. The constructor stores one Provider per collaborator. get forwards
 * them all to provideInstance, which asks each provider once per call and passes the results to
 * the FileOperationsModel constructor. newFileOperationsModel builds the model from objects
 * already in hand.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import app.analytics.AnalyticsHelper;
import app.device.RequestManager;
import app.delegates.NotificationsDelegate;
import app.manager.AppUpdateManager;
import app.manager.FirmwareUpgradeManager;
import app.fenbelor.ErrorInteractor;
import app.fenbelor.CybeRexBackupInteractor;

import dagger.internal.Factory;
import javax.inject.Provider;


public final class FileOperationsModel_Factory implements Factory<FileOperationsModel> {
  private final Provider<HummingBirdDeviceStateModel> deviceStateProvider;

  /**
   * Named for an rx helper but typed and used as a RequestManager. The matching parameter of
   * newFileOperationsModel is named rxHelper too.
   */
  private final Provider<RequestManager> rxHelperProvider;

  private final Provider<ErrorInteractor> errorInteractorProvider;

  /**
   * Supplies the FirmwareUpgradeManager passed as the fourth constructor argument.
   */
  private final Provider<FirmwareUpgradeManager> upgradeManagerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<NotificationsDelegate> notificationsDelegateProvider;

  private final Provider<AppUpdateManager> appUpdateManagerProvider;

  /**
   * Supplies the backup interactor, the eighth and last constructor argument.
   */
  private final Provider<CybeRexBackupInteractor> cybeRexBackupInteractorProvider;

  public FileOperationsModel_Factory(
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<RequestManager> rxHelperProvider,
      Provider<ErrorInteractor> errorInteractorProvider,
      Provider<FirmwareUpgradeManager> upgradeManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NotificationsDelegate> notificationsDelegateProvider,
      Provider<AppUpdateManager> appUpdateManagerProvider,
      Provider<CybeRexBackupInteractor> cybeRexBackupInteractorProvider) {
    this.deviceStateProvider = deviceStateProvider;
    this.rxHelperProvider = rxHelperProvider;
    this.errorInteractorProvider = errorInteractorProvider;
    this.upgradeManagerProvider = upgradeManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.notificationsDelegateProvider = notificationsDelegateProvider;
    this.appUpdateManagerProvider = appUpdateManagerProvider;
    this.cybeRexBackupInteractorProvider = cybeRexBackupInteractorProvider;
  }

  @Override
  public FileOperationsModel get() {
    // Delegating means the provider path and direct callers of provideInstance build the model
    // through one routine.
    return provideInstance(
        deviceStateProvider,
        rxHelperProvider,
        errorInteractorProvider,
        upgradeManagerProvider,
        analyticsHelperProvider,
        notificationsDelegateProvider,
        appUpdateManagerProvider,
        cybeRexBackupInteractorProvider);
  }

  /**
   * Builds a new factory on each call, unlike the no-dependency factories in this package, which
   * return a shared instance.
   */
  public static FileOperationsModel_Factory create(
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<RequestManager> rxHelperProvider,
      Provider<ErrorInteractor> errorInteractorProvider,
      Provider<FirmwareUpgradeManager> upgradeManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NotificationsDelegate> notificationsDelegateProvider,
      Provider<AppUpdateManager> appUpdateManagerProvider,
      Provider<CybeRexBackupInteractor> cybeRexBackupInteractorProvider) {
    return new FileOperationsModel_Factory(
        deviceStateProvider,
        rxHelperProvider,
        errorInteractorProvider,
        upgradeManagerProvider,
        analyticsHelperProvider,
        notificationsDelegateProvider,
        appUpdateManagerProvider,
        cybeRexBackupInteractorProvider);
  }

  public static FileOperationsModel provideInstance(
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<RequestManager> rxHelperProvider,
      Provider<ErrorInteractor> errorInteractorProvider,
      Provider<FirmwareUpgradeManager> upgradeManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NotificationsDelegate> notificationsDelegateProvider,
      Provider<AppUpdateManager> appUpdateManagerProvider,
      Provider<CybeRexBackupInteractor> cybeRexBackupInteractorProvider) {
    // Java evaluates arguments left to right, so the providers are queried in declared order,
    // device state first. A provider that throws stops construction before the later ones are
    // asked.
    return new FileOperationsModel(
        deviceStateProvider.get(),
        rxHelperProvider.get(),
        errorInteractorProvider.get(),
        upgradeManagerProvider.get(),
        analyticsHelperProvider.get(),
        notificationsDelegateProvider.get(),
        appUpdateManagerProvider.get(),
        cybeRexBackupInteractorProvider.get());
  }

  /**
   * Same argument order as provideInstance, with no provider involved; the caller supplies each
   * collaborator.
   */
  public static FileOperationsModel newFileOperationsModel(HummingBirdDeviceStateModel deviceStateModel, RequestManager rxHelper, ErrorInteractor errorInteractor, FirmwareUpgradeManager upgradeManager, AnalyticsHelper analyticsHelper, NotificationsDelegate notificationsDelegate, AppUpdateManager appUpdateManager, CybeRexBackupInteractor cybeRexBackupInteractor) {
    return new FileOperationsModel(deviceStateModel, rxHelper, errorInteractor, upgradeManager, analyticsHelper, notificationsDelegate, appUpdateManager, cybeRexBackupInteractor);
  }
}
