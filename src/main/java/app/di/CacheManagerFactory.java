package app.di;

import android.content.Context;

import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;

import app.device.LocalFilesHelper;
import app.inject.Factory;
import app.inject.Preconditions;
import app.manager.CacheManager;
import app.provider.Provider2;

/**
 * Supplies CacheManager through MainServiceModule.provideCacheManager. That method always uses new, so
 * each get() yields a separate CacheManager. The models and helper passed in are shared only as
 * far as their providers share them.
 */
public final class CacheManagerFactory implements Factory<CacheManager> {
  private final MainServiceModule module;

  private final Provider2<Context> contextProvider;

  private final Provider2<FileOperationsModel> fileOperationsModelProvider;

  private final Provider2<LocalDeviceStateModel> localDeviceStateModelProvider;

  private final Provider2<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider;

  private final Provider2<LocalFilesHelper> localFilesHelperProvider;

  public CacheManagerFactory(MainServiceModule module, Provider2<Context> contextProvider,
      Provider2<FileOperationsModel> fileOperationsModelProvider,
      Provider2<LocalDeviceStateModel> localDeviceStateModelProvider,
      Provider2<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider,
      Provider2<LocalFilesHelper> localFilesHelperProvider) {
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

  /**
   * Providers are called left to right: Context, FileOperationsModel, LocalDeviceStateModel,
   * HummingBirdDeviceStateModel, then LocalFilesHelper. FileOperationsModel has many inputs of its
   * own, so asking for it can build a large part of the graph before the remaining three are
   * fetched.
   */
  public static CacheManager provideInstance(MainServiceModule module,
      Provider2<Context> contextProvider,
      Provider2<FileOperationsModel> fileOperationsModelProvider,
      Provider2<LocalDeviceStateModel> localDeviceStateModelProvider,
      Provider2<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider,
      Provider2<LocalFilesHelper> localFilesHelperProvider) {
    return proxyProvideCacheManager(module, contextProvider.get(), fileOperationsModelProvider.get(), localDeviceStateModelProvider.get(), hummingBirdDeviceStateModelProvider.get(), localFilesHelperProvider.get());
  }

  public static CacheManagerFactory create(MainServiceModule param0, Provider2<Context> param1,
      Provider2<FileOperationsModel> param2, Provider2<LocalDeviceStateModel> param3,
      Provider2<HummingBirdDeviceStateModel> param4, Provider2<LocalFilesHelper> param5) {
    return new CacheManagerFactory(param0, param1, param2, param3, param4, param5);
  }

  /**
   * The argument order follows provideCacheManager. All five types differ, so the compiler catches
   * a swap.
   */
  public static CacheManager proxyProvideCacheManager(MainServiceModule instance, Context param0,
      FileOperationsModel param1, LocalDeviceStateModel param2,
      HummingBirdDeviceStateModel param3, LocalFilesHelper param4) {
    return Preconditions.checkNotNull(instance.provideCacheManager(param0, param1, param2, param3, param4), "Cannot return null from a non-@Nullable @Provides method");
  }
}
