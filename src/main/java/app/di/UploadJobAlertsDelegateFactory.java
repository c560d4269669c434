/*
 * Builds a JobAlertsDelegate by resolving seven providers and passing the values to
 * ServiceModule.provideJobAlertsDelegate. get() hands the stored fields to provideInstance, which
 * resolves each provider and passes the results to proxyProvideJobAlertsDelegate; that method
 * calls the module and rejects a null result. The two static methods need no factory instance, so
 * code holding either providers or already resolved values can call them directly. The only state
 * is the module and providers fixed in the constructor.
 */
package app.di;

import alerts.JobAlertsDelegate;
import app.prefs.AppPreferences;
import app.fenbelor.ErrorInteractor;
import app.delegates.NotificationsDelegate;
import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies JobAlertsDelegate from ServiceModule.provideJobAlertsDelegate, which takes seven
 * dependencies. Each get() produces a new delegate unless something above it caches the result.
 */
public final class UploadJobAlertsDelegateFactory implements Factory<JobAlertsDelegate> {
  /**
   * Target of the provideJobAlertsDelegate call; it is not null-checked, so a null module fails
   * only after all seven providers have been resolved in provideInstance.
   */
  private final ServiceModule module;

  /**
   * The provider fields are declared in the same order in which provideInstance resolves them and
   * the module method receives them.
   */
  private final Provider<FileOperationsModel> fileOperationsProvider;

  private final Provider<SystemResources> systemServiceProvider;

  private final Provider<FileExplorerModel> fileExplorerProvider;

  private final Provider<HummingBirdDeviceStateModel> deviceStateProvider;

  private final Provider<AppPreferences> localStorageProvider;

  /**
   * Supplies the ErrorInteractor passed sixth to the module method.
   */
  private final Provider<ErrorInteractor> fileTaskProvider;

  /**
   * Resolved last, so it is never asked when any earlier provider throws.
   */
  private final Provider<NotificationsDelegate> fileNotifierProvider;

  /**
   * Holds providers so that creating this factory resolves nothing. Resolution happens only when
   * an instance is requested.
   */
  public UploadJobAlertsDelegateFactory(ServiceModule module,
      Provider<FileOperationsModel> fileOperationsProvider,
      Provider<SystemResources> systemServiceProvider,
      Provider<FileExplorerModel> fileExplorerProvider,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<AppPreferences> localStorageProvider, Provider<ErrorInteractor> fileTaskProvider,
      Provider<NotificationsDelegate> fileNotifierProvider) {
    // Stores references only; none is null-checked, so a null provider surfaces as a
    // NullPointerException inside provideInstance when its turn to be resolved comes.
    this.module = module;
    this.fileOperationsProvider = fileOperationsProvider;
    this.systemServiceProvider = systemServiceProvider;
    this.fileExplorerProvider = fileExplorerProvider;
    this.deviceStateProvider = deviceStateProvider;
    this.localStorageProvider = localStorageProvider;
    this.fileTaskProvider = fileTaskProvider;
    this.fileNotifierProvider = fileNotifierProvider;
  }

  /**
   * Gives the same result as the constructor; neither form resolves any provider.
   */
  public static UploadJobAlertsDelegateFactory create(ServiceModule module,
      Provider<FileOperationsModel> fileOperationsProvider,
      Provider<SystemResources> systemServiceProvider,
      Provider<FileExplorerModel> fileExplorerProvider,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<AppPreferences> localStorageProvider, Provider<ErrorInteractor> fileTaskProvider,
      Provider<NotificationsDelegate> fileNotifierProvider) {
    return new UploadJobAlertsDelegateFactory(module, fileOperationsProvider, systemServiceProvider, fileExplorerProvider, deviceStateProvider, localStorageProvider, fileTaskProvider, fileNotifierProvider);
  }

  /**
   * The seven providers are asked left to right. If one throws, the later ones are never called
   * and no delegate exists.
   */
  public static JobAlertsDelegate provideInstance(ServiceModule module,
      Provider<FileOperationsModel> fileOperationsProvider,
      Provider<SystemResources> systemServiceProvider,
      Provider<FileExplorerModel> fileExplorerProvider,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<AppPreferences> localStorageProvider, Provider<ErrorInteractor> fileTaskProvider,
      Provider<NotificationsDelegate> fileNotifierProvider) {
    // Each get() here returns whatever that provider yields: a scoped provider can hand back a
    // shared object, an unscoped one a new object on every call.
    return proxyProvideJobAlertsDelegate(module, fileOperationsProvider.get(), systemServiceProvider.get(), fileExplorerProvider.get(), deviceStateProvider.get(), localStorageProvider.get(), fileTaskProvider.get(), fileNotifierProvider.get());
  }

  /**
   * Arguments must stay in the parameter order of provideJobAlertsDelegate. A null return fails at
   * once with a NullPointerException carrying the given message.
   */
  public static JobAlertsDelegate proxyProvideJobAlertsDelegate(ServiceModule module,
      FileOperationsModel fileOperationsProvider, SystemResources systemServiceProvider,
      FileExplorerModel fileExplorerProvider, HummingBirdDeviceStateModel deviceStateProvider,
      AppPreferences localStorageProvider, ErrorInteractor fileTaskProvider,
      NotificationsDelegate fileNotifierProvider) {
    // The message is one fixed string and does not name the module method, so the stack trace
    // through proxyProvideJobAlertsDelegate is what identifies the source of the null.
    return Preconditions.checkNotNull(module.provideJobAlertsDelegate(fileOperationsProvider, systemServiceProvider, fileExplorerProvider, deviceStateProvider, localStorageProvider, fileTaskProvider, fileNotifierProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public JobAlertsDelegate get() {
    // All seven provider types differ, so reordering these arguments fails to compile instead of
    // mixing up dependencies.
    return provideInstance(module, fileOperationsProvider, systemServiceProvider, fileExplorerProvider, deviceStateProvider, localStorageProvider, fileTaskProvider, fileNotifierProvider);
  }
}
