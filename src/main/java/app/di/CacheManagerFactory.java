/*
 * Produces a CacheManager each time get() runs. It pulls a Context, FileOperationsModel, both
 * device state models and LocalFilesHelper from their providers and hands them to
 * MainServiceModule.provideCacheManager. The path runs get, then provideInstance, then
 * proxyProvideCacheManager, then the module, with a null check on the way out. The factory keeps
 * no state beyond the module and providers it was built with.
 */
package app.di;

import android.content.Context;

import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;

import app.device.LocalFilesHelper;
import app.inject.Preconditions;
import app.manager.CacheManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies CacheManager through MainServiceModule.provideCacheManager. That method always uses new, so
 * each get() yields a separate CacheManager. The models and helper passed in are shared only as
 * far as their providers share them.
 */
public final class CacheManagerFactory implements Factory<CacheManager> {
  /**
   * Read only as the receiver for provideCacheManager; the factory never touches its state.
   */
  private final MainServiceModule module;

  /**
   * Context arrives through a provider like the other inputs, so this factory does not choose
   * which Context reaches CacheManager.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FileOperationsModel> fileOperationsModelProvider;

  private final Provider<LocalDeviceStateModel> localDeviceStateModelProvider;

  private final Provider<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider;

  private final Provider<LocalFilesHelper> localFilesHelperProvider;

  public CacheManagerFactory(MainServiceModule module, Provider<Context> contextProvider,
      Provider<FileOperationsModel> fileOperationsModelProvider,
      Provider<LocalDeviceStateModel> localDeviceStateModelProvider,
      Provider<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider,
      Provider<LocalFilesHelper> localFilesHelperProvider) {
    // Inputs are stored without validation; a null is noticed only on the first get().
    this.module = module;
    this.contextProvider = contextProvider;
    this.fileOperationsModelProvider = fileOperationsModelProvider;
    this.localDeviceStateModelProvider = localDeviceStateModelProvider;
    this.hummingBirdDeviceStateModelProvider = hummingBirdDeviceStateModelProvider;
    this.localFilesHelperProvider = localFilesHelperProvider;
  }

  @Override
  public CacheManager get() {
    return provideInstance(module, contextProvider, fileOperationsModelProvider, localDeviceStateModelProvider, hummingBirdDeviceStateModelProvider, localFilesHelperProvider);
  }

  public static CacheManager provideInstance(MainServiceModule module,
      Provider<Context> contextProvider,
      Provider<FileOperationsModel> fileOperationsModelProvider,
      Provider<LocalDeviceStateModel> localDeviceStateModelProvider,
      Provider<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider,
      Provider<LocalFilesHelper> localFilesHelperProvider) {
    // Providers are invoked left to right in parameter order, starting with contextProvider; an
    // exception from one stops the rest from being called.
    return proxyProvideCacheManager(module, contextProvider.get(), fileOperationsModelProvider.get(), localDeviceStateModelProvider.get(), hummingBirdDeviceStateModelProvider.get(), localFilesHelperProvider.get());
  }

  public static CacheManagerFactory create(MainServiceModule param0, Provider<Context> param1,
      Provider<FileOperationsModel> param2, Provider<LocalDeviceStateModel> param3,
      Provider<HummingBirdDeviceStateModel> param4, Provider<LocalFilesHelper> param5) {
    // Static counterpart of the constructor, with param1 through param5 in the same order as the
    // provider fields.
    return new CacheManagerFactory(param0, param1, param2, param3, param4, param5);
  }

  /**
   * The argument order follows provideCacheManager. All five types differ, so the compiler catches
   * a swap.
   */
  public static CacheManager proxyProvideCacheManager(MainServiceModule instance, Context param0,
      FileOperationsModel param1, LocalDeviceStateModel param2,
      HummingBirdDeviceStateModel param3, LocalFilesHelper param4) {
    // provideCacheManager ends in new, so this check trips only if that method is changed to
    // return null.
    return Preconditions.checkNotNull(instance.provideCacheManager(param0, param1, param2, param3, param4), "Cannot return null from a non-@Nullable @Provides method");
  }
}
