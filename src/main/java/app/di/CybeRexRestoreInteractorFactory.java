/*
 * Builds a CybeRexRestoreInteractor for Dagger-generated wiring. get() hands the stored module and
 * nine providers to provideInstance, which resolves each provider and passes the values to
 * proxyProvideCybeRexRestoreInteractor. That method calls
 * MainServiceModule.provideCybeRexRestoreInteractor and rejects a null result. The static create
 * and provideInstance methods let generated components use the same path without holding a factory
 * instance. All state is the ten final references set in the constructor, so nothing changes
 * between calls.
 */
package app.di;

import app.dao.VirtualFileDao;
import app.data.WatermarkDao;
import app.device.LocalFilesHelper;
import app.platform.AndroidDeviceManager;
import app.platform.StorageLocator;
import app.prefs.AppPreferences;
import app.fenbelor.CybeRexInteractor;
import app.fenbelor.CybeRexRestoreInteractor;
import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies CybeRexRestoreInteractor through MainServiceModule.provideCybeRexRestoreInteractor, which takes
 * nine dependencies. No instance is stored, so every get() yields a fresh interactor.
 */
public final class CybeRexRestoreInteractorFactory implements Factory<CybeRexRestoreInteractor> {
  /**
   * Module whose provider method does the actual construction; it is not checked for null here, so
   * a null module fails only when get() first calls into it.
   */
  private final MainServiceModule module;

  /**
   * Providers are kept unresolved, and none is asked for a value until get(), so building the
   * factory constructs none of the nine dependencies.
   */
  private final Provider<AppPreferences> localDeviceProvider;

  private final Provider<LocalDeviceStateModel> localDeviceStateModel;

  private final Provider<StorageLocator> deviceHelperProvider;

  private final Provider<VirtualFileDao> deviceSessionProvider;

  private final Provider<LocalFilesHelper> deviceConfigProvider;

  private final Provider<SystemResources> systemServiceProvider;

  private final Provider<CybeRexInteractor> deviceServiceProvider;

  private final Provider<WatermarkDao> deviceEventProvider;

  private final Provider<AndroidDeviceManager> deviceSettingsProvider;

  /**
   * Stores references only, with no validation; each parameter is assigned to the field of the
   * same name, one to one.
   */
  public CybeRexRestoreInteractorFactory(MainServiceModule module,
      Provider<AppPreferences> localDeviceProvider,
      Provider<LocalDeviceStateModel> localDeviceStateModel,
      Provider<StorageLocator> deviceHelperProvider,
      Provider<VirtualFileDao> deviceSessionProvider,
      Provider<LocalFilesHelper> deviceConfigProvider,
      Provider<SystemResources> systemServiceProvider,
      Provider<CybeRexInteractor> deviceServiceProvider,
      Provider<WatermarkDao> deviceEventProvider,
      Provider<AndroidDeviceManager> deviceSettingsProvider) {
    this.module = module;
    this.localDeviceProvider = localDeviceProvider;
    this.localDeviceStateModel = localDeviceStateModel;
    this.deviceHelperProvider = deviceHelperProvider;
    this.deviceSessionProvider = deviceSessionProvider;
    this.deviceConfigProvider = deviceConfigProvider;
    this.systemServiceProvider = systemServiceProvider;
    this.deviceServiceProvider = deviceServiceProvider;
    this.deviceEventProvider = deviceEventProvider;
    this.deviceSettingsProvider = deviceSettingsProvider;
  }

  /**
   * Static entry point that generated components can call instead of the constructor; it adds no
   * logic of its own.
   */
  public static CybeRexRestoreInteractorFactory create(MainServiceModule module,
      Provider<AppPreferences> localDeviceProvider,
      Provider<LocalDeviceStateModel> localDeviceStateModel,
      Provider<StorageLocator> deviceHelperProvider,
      Provider<VirtualFileDao> deviceSessionProvider,
      Provider<LocalFilesHelper> deviceConfigProvider,
      Provider<SystemResources> systemServiceProvider,
      Provider<CybeRexInteractor> deviceServiceProvider,
      Provider<WatermarkDao> deviceEventProvider,
      Provider<AndroidDeviceManager> deviceSettingsProvider) {
    return new CybeRexRestoreInteractorFactory(module, localDeviceProvider, localDeviceStateModel, deviceHelperProvider, deviceSessionProvider, deviceConfigProvider, systemServiceProvider, deviceServiceProvider, deviceEventProvider, deviceSettingsProvider);
  }

  /**
   * Calls get() on each of the nine providers once per call, left to right, so a provider that
   * builds new objects yields fresh arguments each time. If one of them throws, the later
   * providers are not queried and the module is never reached.
   */
  public static CybeRexRestoreInteractor provideInstance(MainServiceModule module,
      Provider<AppPreferences> localDeviceProvider,
      Provider<LocalDeviceStateModel> localDeviceStateModel,
      Provider<StorageLocator> deviceHelperProvider,
      Provider<VirtualFileDao> deviceSessionProvider,
      Provider<LocalFilesHelper> deviceConfigProvider,
      Provider<SystemResources> systemServiceProvider,
      Provider<CybeRexInteractor> deviceServiceProvider,
      Provider<WatermarkDao> deviceEventProvider,
      Provider<AndroidDeviceManager> deviceSettingsProvider) {
    return proxyProvideCybeRexRestoreInteractor(module, localDeviceProvider.get(), localDeviceStateModel.get(), deviceHelperProvider.get(), deviceSessionProvider.get(), deviceConfigProvider.get(), systemServiceProvider.get(), deviceServiceProvider.get(), deviceEventProvider.get(), deviceSettingsProvider.get());
  }

  /**
   * Parameter order mirrors provideCybeRexRestoreInteractor. Every parameter has a distinct type, so swapping
   * two arguments fails to compile rather than wiring the wrong object. A null from the module
   * throws NullPointerException with the message.
   */
  public static CybeRexRestoreInteractor proxyProvideCybeRexRestoreInteractor(MainServiceModule module,
      AppPreferences localDeviceProvider, LocalDeviceStateModel localDeviceStateModel,
      StorageLocator deviceHelperProvider, VirtualFileDao deviceSessionProvider,
      LocalFilesHelper deviceConfigProvider, SystemResources systemServiceProvider,
      CybeRexInteractor deviceServiceProvider, WatermarkDao deviceEventProvider,
      AndroidDeviceManager deviceSettingsProvider) {
    return Preconditions.checkNotNull(module.provideCybeRexRestoreInteractor(localDeviceProvider, localDeviceStateModel, deviceHelperProvider, deviceSessionProvider, deviceConfigProvider, systemServiceProvider, deviceServiceProvider, deviceEventProvider, deviceSettingsProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Routes through the static provideInstance with the stored references, so instance and static
   * callers share one argument order.
   */
  @Override
  public CybeRexRestoreInteractor get() {
    return provideInstance(module, localDeviceProvider, localDeviceStateModel, deviceHelperProvider, deviceSessionProvider, deviceConfigProvider, systemServiceProvider, deviceServiceProvider, deviceEventProvider, deviceSettingsProvider);
  }
}
