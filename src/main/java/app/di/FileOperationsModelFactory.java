/*
 * Assembles the FileOperationsModel from eight collaborators: the device state model, request
 * manager, error interactor, firmware upgrade manager, analytics helper, notifications delegate,
 * app update manager and backup interactor. get() hands the stored providers to resolveAndProvide,
 * which resolves each one in order. The resolved values go to provide, which calls
 * MainServiceModule.createFileOperationsModel. This class keeps no instance, so each get() calls
 * createFileOperationsModel again.
 */
package app.di;

import app.analytics.AnalyticsHelper;
import app.delegates.NotificationsDelegate;
import app.device.RequestManager;
import app.inject.Preconditions;
import app.manager.AppUpdateManager;
import app.manager.FirmwareUpgradeManager;
import app.fenbelor.ErrorInteractor;
import app.fenbelor.CybeRexBackupInteractor;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the FileOperationsModel from MainServiceModule.createFileOperationsModel. Most factories
 * in this package take a FileOperationsModel provider. None of the eight providers here may need a
 * FileOperationsModel, directly or through another factory, or get() recurses without end.
 */
public final class FileOperationsModelFactory implements Factory<FileOperationsModel> {
  /**
   * Unlike the other module methods called in this package, which all begin with provide, the
   * method used here is createFileOperationsModel, so look for that name when tracing
   * construction.
   */
  private final MainServiceModule module;

  /**
   * Resolved first and passed as the first collaborator to the module.
   */
  private final Provider<HummingBirdDeviceStateModel> hummingBirdProvider;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<ErrorInteractor> errorProvider;

  private final Provider<FirmwareUpgradeManager> firmwareUpgradeManagerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<NotificationsDelegate> notificationsDelegateProvider;

  private final Provider<AppUpdateManager> appUpdateManagerProvider;

  /**
   * The backup interactor is the last of the eight and is resolved last.
   */
  private final Provider<CybeRexBackupInteractor> backupInteractorProvider;

  public FileOperationsModelFactory(
      MainServiceModule module,
      Provider<HummingBirdDeviceStateModel> hummingBirdProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<ErrorInteractor> errorProvider,
      Provider<FirmwareUpgradeManager> firmwareUpgradeManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NotificationsDelegate> notificationsDelegateProvider,
      Provider<AppUpdateManager> appUpdateManagerProvider,
      Provider<CybeRexBackupInteractor> backupInteractorProvider) {
    this.module = module;
    this.hummingBirdProvider = hummingBirdProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.errorProvider = errorProvider;
    this.firmwareUpgradeManagerProvider = firmwareUpgradeManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.notificationsDelegateProvider = notificationsDelegateProvider;
    this.appUpdateManagerProvider = appUpdateManagerProvider;
    this.backupInteractorProvider = backupInteractorProvider;
  }

  /**
   * create and the constructor take the same nine arguments in the same order. The eight providers
   * all have distinct types, so passing them in the wrong order fails at compile time rather than
   * miswiring the graph.
   */
  public static FileOperationsModelFactory create(
      MainServiceModule module,
      Provider<HummingBirdDeviceStateModel> hummingBirdProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<ErrorInteractor> errorProvider,
      Provider<FirmwareUpgradeManager> firmwareUpgradeManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NotificationsDelegate> notificationsDelegateProvider,
      Provider<AppUpdateManager> appUpdateManagerProvider,
      Provider<CybeRexBackupInteractor> backupInteractorProvider) {
    return new FileOperationsModelFactory(module, hummingBirdProvider, requestManagerProvider, errorProvider, firmwareUpgradeManagerProvider, analyticsHelperProvider, notificationsDelegateProvider, appUpdateManagerProvider, backupInteractorProvider);
  }

  public static FileOperationsModel resolveAndProvide(
      MainServiceModule module,
      Provider<HummingBirdDeviceStateModel> hummingBirdProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<ErrorInteractor> errorProvider,
      Provider<FirmwareUpgradeManager> firmwareUpgradeManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NotificationsDelegate> notificationsDelegateProvider,
      Provider<AppUpdateManager> appUpdateManagerProvider,
      Provider<CybeRexBackupInteractor> backupInteractorProvider) {
    // Providers are queried strictly in parameter order, so any side effects of building the
    // RequestManager happen before the ErrorInteractor is requested. A throw from any provider
    // stops the rest, and the module is not called.
    return FileOperationsModelFactory.provide(module, hummingBirdProvider.get(), requestManagerProvider.get(), errorProvider.get(), firmwareUpgradeManagerProvider.get(), analyticsHelperProvider.get(), notificationsDelegateProvider.get(), appUpdateManagerProvider.get(), backupInteractorProvider.get());
  }

  public static FileOperationsModel provide(MainServiceModule module,
      HummingBirdDeviceStateModel hummingBirdDeviceStateModel, RequestManager requestManager,
      ErrorInteractor errorInteractor, FirmwareUpgradeManager firmwareUpgradeManager,
      AnalyticsHelper analyticsHelper, NotificationsDelegate notificationsDelegate,
      AppUpdateManager appUpdateManager, CybeRexBackupInteractor cybeRexBackupInteractor) {
    // The eight values reach createFileOperationsModel in the same order as provide's parameters,
    // and the result goes through Preconditions.checkNotNull before it is returned.
    return Preconditions.checkNotNull(module.createFileOperationsModel(hummingBirdDeviceStateModel, requestManager, errorInteractor, firmwareUpgradeManager, analyticsHelper, notificationsDelegate, appUpdateManager, cybeRexBackupInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FileOperationsModel get() {
    // Each call fetches all eight dependencies again and asks the module for a model.
    return resolveAndProvide(module, hummingBirdProvider, requestManagerProvider, errorProvider, firmwareUpgradeManagerProvider, analyticsHelperProvider, notificationsDelegateProvider, appUpdateManagerProvider, backupInteractorProvider);
  }
}
