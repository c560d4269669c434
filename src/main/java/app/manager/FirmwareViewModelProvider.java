/*
 * Builds a HelpManager with its no-argument constructor, then passes five resolved dependencies to
 * ThumbnailMembersInjector. Each get call resolves the providers again and returns a new instance.
 */
package app.manager;

import app.platform.StorageLocator;

import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.prefs.AppPreferences;

import app.webdav.WebDavFileManager;


import dagger.internal.Factory;
import javax.inject.Provider;

public final class FirmwareViewModelProvider implements Factory<HelpManager> {
  private final Provider<HummingBirdDeviceStateModel> deviceState;

  private final Provider<WebDavFileManager> fileStorage;

  private final Provider<AppPreferences> preferences;

  private final Provider<CacheManager> deviceRepository;

  private final Provider<StorageLocator> statusSource;

  public FirmwareViewModelProvider(Provider<HummingBirdDeviceStateModel> deviceState,
      Provider<WebDavFileManager> fileStorage, Provider<AppPreferences> preferences,
      Provider<CacheManager> deviceRepository, Provider<StorageLocator> statusSource) {
    this.deviceState = deviceState;
    this.fileStorage = fileStorage;
    this.preferences = preferences;
    this.deviceRepository = deviceRepository;
    this.statusSource = statusSource;
  }

  public static FirmwareViewModelProvider create(
      Provider<HummingBirdDeviceStateModel> deviceState,
      Provider<WebDavFileManager> fileStorage, Provider<AppPreferences> preferences,
      Provider<CacheManager> deviceRepository, Provider<StorageLocator> statusSource) {
    return new FirmwareViewModelProvider(deviceState, fileStorage, preferences, deviceRepository, statusSource);
  }

  /**
   * All five providers are resolved here, so an exception from any of them propagates out before
   * an instance is returned.
   */
  public static HelpManager newInstance(Provider<HummingBirdDeviceStateModel> deviceState,
      Provider<WebDavFileManager> fileStorage, Provider<AppPreferences> preferences,
      Provider<CacheManager> deviceRepository, Provider<StorageLocator> statusSource) {
    HelpManager instance = new HelpManager();
    ThumbnailMembersInjector.injectDeviceState(instance, deviceState.get());
    // The setter names do not match what they receive: injectPreferences gets the
    // WebDavFileManager, injectImageOptions gets the AppPreferences, and injectFileUtils gets the
    // StorageLocator.
    ThumbnailMembersInjector.injectPreferences(instance, fileStorage.get());
    ThumbnailMembersInjector.injectImageOptions(instance, preferences.get());
    ThumbnailMembersInjector.injectCacheManager(instance, deviceRepository.get());
    ThumbnailMembersInjector.injectFileUtils(instance, statusSource.get());
    return instance;
  }

  @Override
  public HelpManager get() {
    // Delegates to newInstance without caching.
    return newInstance(deviceState, fileStorage, preferences, deviceRepository, statusSource);
  }
}
