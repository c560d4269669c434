/*
 * Collects the seven inputs that MainServiceModule.provideJobAlertsDelegate needs and turns them
 * into a JobAlertsDelegate. The inputs are the file operations, explorer and device state models,
 * system resources, preferences, the error interactor and the notifications delegate. The instance
 * holds the module and seven providers. get() reads each provider once, in parameter order, and
 * forwards the values to proxyProvideJobAlertsDelegate, which calls the module and checks the
 * result. The static provideInstance runs the same sequence for a caller that holds the providers
 * but no factory, and create wraps the constructor.
 */
package app.di;

import app.delegates.NotificationsDelegate;
import app.prefs.AppPreferences;
import app.fenbelor.ErrorInteractor;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import alerts.JobAlertsDelegate;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a JobAlertsDelegate through MainServiceModule.provideJobAlertsDelegate from seven provided
 * values. Nothing is cached, so each get() calls the module again.
 */
public final class JobAlertsDelegateFactory implements Factory<JobAlertsDelegate> {
  /**
   * Every get() on this instance uses it, so all the delegates this factory returns are built by
   * one module object.
   */
  private final MainServiceModule module;

  /**
   * Read first. A failure here stops the call before any other provider is touched.
   */
  private final Provider<FileOperationsModel> operationsModelProvider;

  private final Provider<com.selnobex.eagle_eye.app.data.android.system.SystemResources> systemProvider;

  /**
   * Third in the call order, read after system resources and before the device state model.
   */
  private final Provider<FileExplorerModel> explorerModelProvider;

  private final Provider<HummingBirdDeviceStateModel> deviceStateProvider;

  /**
   * Supplies the AppPreferences argument.
   */
  private final Provider<AppPreferences> navigatorProvider;

  /**
   * Despite its name, this supplies the ErrorInteractor argument.
   */
  private final Provider<ErrorInteractor> transferProvider;

  /**
   * Supplies the NotificationsDelegate, the last argument passed to the module.
   */
  private final Provider<NotificationsDelegate> syncProvider;

  /**
   * Keeps the providers as given and unresolved. Nothing is fetched until get() or provideInstance
   * runs, so building the factory triggers no provider side effects.
   */
  public JobAlertsDelegateFactory(
      MainServiceModule module,
      Provider<FileOperationsModel> operationsModelProvider,
      Provider<com.selnobex.eagle_eye.app.data.android.system.SystemResources> systemProvider,
      Provider<FileExplorerModel> explorerModelProvider,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<AppPreferences> navigatorProvider,
      Provider<ErrorInteractor> transferProvider,
      Provider<NotificationsDelegate> syncProvider) {
    this.module = module;
    this.operationsModelProvider = operationsModelProvider;
    this.systemProvider = systemProvider;
    this.explorerModelProvider = explorerModelProvider;
    this.deviceStateProvider = deviceStateProvider;
    this.navigatorProvider = navigatorProvider;
    this.transferProvider = transferProvider;
    this.syncProvider = syncProvider;
  }

  /**
   * Same as calling the constructor with the same eight arguments.
   */
  public static JobAlertsDelegateFactory create(
      MainServiceModule module,
      Provider<FileOperationsModel> operationsModelProvider,
      Provider<com.selnobex.eagle_eye.app.data.android.system.SystemResources> systemProvider,
      Provider<FileExplorerModel> explorerModelProvider,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<AppPreferences> navigatorProvider,
      Provider<ErrorInteractor> transferProvider,
      Provider<NotificationsDelegate> syncProvider) {
    return new JobAlertsDelegateFactory(
        module,
        operationsModelProvider,
        systemProvider,
        explorerModelProvider,
        deviceStateProvider,
        navigatorProvider,
        transferProvider,
        syncProvider);
  }

  /**
   * Does not cache the result. Calling it twice with the same providers reads all seven again and
   * asks the module twice.
   */
  public static JobAlertsDelegate provideInstance(
      MainServiceModule module,
      Provider<FileOperationsModel> operationsModelProvider,
      Provider<com.selnobex.eagle_eye.app.data.android.system.SystemResources> systemProvider,
      Provider<FileExplorerModel> explorerModelProvider,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<AppPreferences> navigatorProvider,
      Provider<ErrorInteractor> transferProvider,
      Provider<NotificationsDelegate> syncProvider) {
    // The providers are queried left to right, once each, matching the parameter order of
    // provideJobAlertsDelegate.
    return proxyProvideJobAlertsDelegate(module,operationsModelProvider.get(),systemProvider.get(),explorerModelProvider.get(),deviceStateProvider.get(),navigatorProvider.get(),transferProvider.get(),syncProvider.get());
  }

  /**
   * Takes values that are already resolved, so a caller that has the seven objects can build the
   * delegate without providers or a factory instance.
   */
  public static JobAlertsDelegate proxyProvideJobAlertsDelegate(MainServiceModule instance,
      FileOperationsModel fileOperationsModel,
      com.selnobex.eagle_eye.app.data.android.system.SystemResources systemResources,
      FileExplorerModel fileExplorerModel,
      HummingBirdDeviceStateModel hummingBirdDeviceStateModel, AppPreferences appPreferences,
      ErrorInteractor errorInteractor, NotificationsDelegate notificationsDelegate) {
    // If provideJobAlertsDelegate returns null, this throws a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        instance.provideJobAlertsDelegate(fileOperationsModel, systemResources, fileExplorerModel, hummingBirdDeviceStateModel, appPreferences, errorInteractor, notificationsDelegate),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public JobAlertsDelegate get() {
    // Does the same as provideInstance, using the providers held by this instance.
    return proxyProvideJobAlertsDelegate(module,operationsModelProvider.get(),systemProvider.get(),explorerModelProvider.get(),deviceStateProvider.get(),navigatorProvider.get(),transferProvider.get(),syncProvider.get());
  }
}
