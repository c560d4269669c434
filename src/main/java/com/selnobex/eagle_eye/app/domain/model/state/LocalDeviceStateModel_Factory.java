/*
 * Dagger factory for LocalDeviceStateModel that holds five providers. get and provideInstance
 * resolve each provider and call the public constructor, which moves and prepares folders and runs
 * the first updateLocalDevice. create only wraps providers, and newLocalDeviceStateModel builds
 * the model from dependencies that are already resolved.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import app.device.LocalFilesHelper;

import app.platform.AndroidDeviceManager;

import app.platform.StorageLocator;

import app.fenbelor.LocalStorageInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;

public final class LocalDeviceStateModel_Factory implements Factory<LocalDeviceStateModel> {
  private final Provider<SystemResources> resourceManagerProvider;

  private final Provider<LocalStorageInteractor> localStorageInteractorProvider;

  /**
   * Although named internalStorageProvider, it supplies the StorageLocator whose files directory
   * the model uses for its watermark folders.
   */
  private final Provider<StorageLocator> internalStorageProvider;

  private final Provider<AndroidDeviceManager> androidDeviceManagerProvider;

  private final Provider<LocalFilesHelper> localFilesHelperProvider;

  public LocalDeviceStateModel_Factory(Provider<SystemResources> resourceManagerProvider,
      Provider<LocalStorageInteractor> localStorageInteractorProvider,
      Provider<StorageLocator> internalStorageProvider,
      Provider<AndroidDeviceManager> androidDeviceManagerProvider,
      Provider<LocalFilesHelper> localFilesHelperProvider) {
    this.resourceManagerProvider = resourceManagerProvider;
    this.localStorageInteractorProvider = localStorageInteractorProvider;
    this.internalStorageProvider = internalStorageProvider;
    this.androidDeviceManagerProvider = androidDeviceManagerProvider;
    this.localFilesHelperProvider = localFilesHelperProvider;
  }

  @Override
  public LocalDeviceStateModel get() {
    // Every get builds a new LocalDeviceStateModel and repeats the folder migration, the
    // ensureDirectory calls and the external storage lookup; nothing is cached here.
    return provideInstance(resourceManagerProvider, localStorageInteractorProvider, internalStorageProvider, androidDeviceManagerProvider, localFilesHelperProvider);
  }

  public static LocalDeviceStateModel provideInstance(
      Provider<SystemResources> resourceManagerProvider,
      Provider<LocalStorageInteractor> localStorageInteractorProvider,
      Provider<StorageLocator> internalStorageProvider,
      Provider<AndroidDeviceManager> androidDeviceManagerProvider,
      Provider<LocalFilesHelper> localFilesHelperProvider) {
    // Providers are resolved left to right in constructor order. All five types differ, so swapped
    // arguments fail to compile instead of miswiring.
    return new LocalDeviceStateModel(resourceManagerProvider.get(), localStorageInteractorProvider.get(), internalStorageProvider.get(), androidDeviceManagerProvider.get(), localFilesHelperProvider.get());
  }

  public static LocalDeviceStateModel_Factory create(
      Provider<SystemResources> resourceManagerProvider,
      Provider<LocalStorageInteractor> localStorageInteractorProvider,
      Provider<StorageLocator> internalStorageProvider,
      Provider<AndroidDeviceManager> androidDeviceManagerProvider,
      Provider<LocalFilesHelper> localFilesHelperProvider) {
    // No provider is resolved here, so the folder work waits until get.
    return new LocalDeviceStateModel_Factory(resourceManagerProvider, localStorageInteractorProvider, internalStorageProvider, androidDeviceManagerProvider, localFilesHelperProvider);
  }

  public static LocalDeviceStateModel newLocalDeviceStateModel(SystemResources resourceManager,
      LocalStorageInteractor localStorageInteractor, StorageLocator storageLocator,
      AndroidDeviceManager androidDeviceManager, LocalFilesHelper localFilesHelper) {
    // Runs the same constructor side effects as get, synchronously on the caller's thread.
    return new LocalDeviceStateModel(resourceManager, localStorageInteractor, storageLocator, androidDeviceManager, localFilesHelper);
  }
}
