/*
 * Wires HbStateAlertsDelegate for Dagger. get() passes the module and five stored providers to
 * provideInstance, which resolves each provider and calls proxyProvideHbStateAlertsDelegate. That
 * method invokes ServiceModule.provideHbStateAlertsDelegate and checks the result for null. Static
 * create and provideInstance let generated code reuse the same route without an instance, and the
 * only state is six final references set once in the constructor.
 */
package app.di;

import alerts.HbStateAlertsDelegate;
import app.prefs.AppPreferences;
import app.fenbelor.UserInfoCache;
import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies HbStateAlertsDelegate by passing five resolved dependencies to
 * ServiceModule.provideHbStateAlertsDelegate. Nothing is kept here, so each get() builds a new delegate
 * unless a caller caches it.
 */
public final class UploadHbStateAlertsDelegateFactory implements Factory<HbStateAlertsDelegate> {
  /**
   * Module that performs the construction; it is not null-checked here, so a null module surfaces
   * as a NullPointerException on the first get().
   */
  private final ServiceModule module;

  /**
   * Providers stay unresolved until get(), so creating the factory builds none of the five
   * dependencies.
   */
  private final Provider<HummingBirdDeviceStateModel> hummingBirdDeviceStateModel;

  private final Provider<FileOperationsModel> fileOperationsModel;

  private final Provider<UserInfoCache> fileExplorerDeviceModel;

  private final Provider<AppPreferences> localStorageProvider;

  private final Provider<SystemResources> systemServiceProvider;

  /**
   * Stores references positionally with no validation; create offers the same construction as a
   * static call and adds nothing else.
   */
  public UploadHbStateAlertsDelegateFactory(ServiceModule module,
      Provider<HummingBirdDeviceStateModel> hummingBirdDeviceStateModel,
      Provider<FileOperationsModel> fileOperationsModel,
      Provider<UserInfoCache> fileExplorerDeviceModel, Provider<AppPreferences> localStorageProvider,
      Provider<SystemResources> systemServiceProvider) {
    this.module = module;
    this.hummingBirdDeviceStateModel = hummingBirdDeviceStateModel;
    this.fileOperationsModel = fileOperationsModel;
    this.fileExplorerDeviceModel = fileExplorerDeviceModel;
    this.localStorageProvider = localStorageProvider;
    this.systemServiceProvider = systemServiceProvider;
  }

  public static UploadHbStateAlertsDelegateFactory create(ServiceModule module,
      Provider<HummingBirdDeviceStateModel> hummingBirdDeviceStateModel,
      Provider<FileOperationsModel> fileOperationsModel,
      Provider<UserInfoCache> fileExplorerDeviceModel, Provider<AppPreferences> localStorageProvider,
      Provider<SystemResources> systemServiceProvider) {
    return new UploadHbStateAlertsDelegateFactory(module, hummingBirdDeviceStateModel, fileOperationsModel, fileExplorerDeviceModel, localStorageProvider, systemServiceProvider);
  }

  public static HbStateAlertsDelegate provideInstance(ServiceModule module,
      Provider<HummingBirdDeviceStateModel> hummingBirdDeviceStateModel,
      Provider<FileOperationsModel> fileOperationsModel,
      Provider<UserInfoCache> fileExplorerDeviceModel, Provider<AppPreferences> localStorageProvider,
      Provider<SystemResources> systemServiceProvider) {
    // Each provider is asked for a value once per call, left to right. If one throws, the later
    // providers are not queried and the module is never called.
    return proxyProvideHbStateAlertsDelegate(module, hummingBirdDeviceStateModel.get(), fileOperationsModel.get(), fileExplorerDeviceModel.get(), localStorageProvider.get(), systemServiceProvider.get());
  }

  /**
   * Argument order must follow the parameter list of provideHbStateAlertsDelegate. A null return from the
   * module becomes a NullPointerException carrying the given message, so null never reaches the
   * object graph.
   */
  public static HbStateAlertsDelegate proxyProvideHbStateAlertsDelegate(ServiceModule module,
      HummingBirdDeviceStateModel hummingBirdDeviceStateModel,
      FileOperationsModel fileOperationsModel, UserInfoCache fileExplorerDeviceModel,
      AppPreferences localStorageProvider, SystemResources systemServiceProvider) {
    return Preconditions.checkNotNull(module.provideHbStateAlertsDelegate(hummingBirdDeviceStateModel, fileOperationsModel, fileExplorerDeviceModel, localStorageProvider, systemServiceProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HbStateAlertsDelegate get() {
    // Delegates to the static method so instance and static callers share one argument order and
    // one null check.
    return provideInstance(module, hummingBirdDeviceStateModel, fileOperationsModel, fileExplorerDeviceModel, localStorageProvider, systemServiceProvider);
  }
}
