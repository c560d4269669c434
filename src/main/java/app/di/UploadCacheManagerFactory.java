/*
 * Yields a CacheManager for Dagger by asking ServiceModule.provideCacheManager. The module and
 * five providers are stored in final fields at construction. get() hands them to provideInstance,
 * which resolves each provider and passes the values to proxyProvideCacheManager. That method
 * calls the module and hands the result, with the non-@Nullable message, to qk.d_2.c. The static
 * create and provideInstance can be called without an instance, and the factory itself keeps no
 * state beyond its fields.
 */
package app.di;

import android.content.Context;

import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;

import app.device.LocalFilesHelper;
import app.manager.CacheManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies CacheManager through ServiceModule.provideCacheManager, which constructs a new
 * CacheManager on every get().
 */
public final class UploadCacheManagerFactory implements Factory<CacheManager> {
  /**
   * The module is the receiver of provideCacheManager rather than a provider, so the same module
   * object is used for every call this factory makes.
   */
  private final ServiceModule module;

  /**
   * The providers are stored unresolved, so constructing the factory fetches nothing. A dependency
   * that cannot yet be supplied only fails when get() or provideInstance runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FileOperationsModel> fileOperationsModelProvider;

  private final Provider<LocalDeviceStateModel> localDeviceStateModelProvider;

  private final Provider<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider;

  private final Provider<LocalFilesHelper> localFilesHelperProvider;

  public UploadCacheManagerFactory(
      ServiceModule module,
      Provider<Context> contextProvider,
      Provider<FileOperationsModel> fileOperationsModelProvider,
      Provider<LocalDeviceStateModel> localDeviceStateModelProvider,
      Provider<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider,
      Provider<LocalFilesHelper> localFilesHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.fileOperationsModelProvider = fileOperationsModelProvider;
    this.localDeviceStateModelProvider = localDeviceStateModelProvider;
    this.hummingBirdDeviceStateModelProvider = hummingBirdDeviceStateModelProvider;
    this.localFilesHelperProvider = localFilesHelperProvider;
  }

  /**
   * Each call runs the whole static path again, and the factory holds no result of its own.
   * Whether repeated calls share one CacheManager is decided outside this class, by the providers
   * and the module.
   */
  @Override
  public CacheManager get() {
    return provideInstance(module, contextProvider, fileOperationsModelProvider, localDeviceStateModelProvider, hummingBirdDeviceStateModelProvider, localFilesHelperProvider);
  }

  /**
   * This builds the same object as the constructor, with the same argument order. The five
   * dependency types all differ, so passing them in the wrong order fails to compile instead of
   * wiring them wrongly.
   */
  public static UploadCacheManagerFactory create(
      ServiceModule module,
      Provider<Context> contextProvider,
      Provider<FileOperationsModel> fileOperationsModelProvider,
      Provider<LocalDeviceStateModel> localDeviceStateModelProvider,
      Provider<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider,
      Provider<LocalFilesHelper> localFilesHelperProvider) {
    return new UploadCacheManagerFactory(module, contextProvider, fileOperationsModelProvider, localDeviceStateModelProvider, hummingBirdDeviceStateModelProvider, localFilesHelperProvider);
  }

  /**
   * It takes providers rather than values, so a caller holding only providers can obtain one
   * CacheManager without creating a factory object.
   */
  public static CacheManager provideInstance(
      ServiceModule module,
      Provider<Context> contextProvider,
      Provider<FileOperationsModel> fileOperationsModelProvider,
      Provider<LocalDeviceStateModel> localDeviceStateModelProvider,
      Provider<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider,
      Provider<LocalFilesHelper> localFilesHelperProvider) {
    // The providers resolve left to right: context, operations model, local state, HummingBird
    // state, then files helper. A provider that throws stops the later ones from being asked.
    return proxyProvideCacheManager(module, contextProvider.get(), fileOperationsModelProvider.get(), localDeviceStateModelProvider.get(), hummingBirdDeviceStateModelProvider.get(), localFilesHelperProvider.get());
  }

  /**
   * The parameter order matches provideCacheManager exactly, and the call forwards the
   * arguments unchanged.
   */
  public static CacheManager proxyProvideCacheManager(
      ServiceModule instance,
      Context context,
      FileOperationsModel fileOperationsModel,
      LocalDeviceStateModel localDeviceStateModel,
      HummingBirdDeviceStateModel hummingBirdDeviceStateModel,
      LocalFilesHelper localFilesHelper) {
    // The module's result goes to qk.d_2.c with the non-@Nullable message before it is returned.
    return qk.d_2.c(instance.provideCacheManager(context, fileOperationsModel, localDeviceStateModel, hummingBirdDeviceStateModel, localFilesHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
