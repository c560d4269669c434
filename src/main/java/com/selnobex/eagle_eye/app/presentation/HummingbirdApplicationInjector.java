/*
 * Assigns each injected dependency straight into the matching package-private field of
 * HummingbirdApplication, one static method per field. Each method only stores the reference it is
 * given. Calling one twice overwrites the earlier value, and passing null leaves that field null
 * for the code in onCreate that uses it.
 */
package com.selnobex.eagle_eye.app.presentation;

import app.device.RequestManager;

import injection.MembersInjector;

import app.fenbelor.HbDisconnectInteractor;
import app.fenbelor.LanguageInteractor;
import app.fenbelor.MediaScannerInteractor;

import app.lifecycle.ForegroundPublisher;

import app.data.LocationTracker;

import media.scan.MediaStoreManager;

import app.delegates.NotificationsDelegate;

import app.explorer.di.SdCardManager;

public final class HummingbirdApplicationInjector implements MembersInjector<HummingbirdApplication> {
  /**
   * Field names follow HummingbirdApplication, not the injected types: systemInfo holds an
   * AndroidOrientationManager and workManager holds an HbDisconnectInteractor.
   */
  public static void injectSystemInfo(HummingbirdApplication application,
      com.selnobex.eagle_eye.app.data.android.system.AndroidOrientationManager systemInfo) {
    application.systemInfo = systemInfo;
  }

  public static void injectAppComponent(HummingbirdApplication application, ForegroundPublisher appComponent) {
    application.appComponent = appComponent;
  }

  public static void injectWorkManager(HummingbirdApplication application, HbDisconnectInteractor workManager) {
    application.workManager = workManager;
  }

  public static void injectLanguageManager(HummingbirdApplication application, LanguageInteractor languageManager) {
    application.languageManager = languageManager;
  }

  public static void injectMediaStoreManager(HummingbirdApplication application,
      MediaScannerInteractor mediaStoreManager) {
    application.mediaStoreManager = mediaStoreManager;
  }

  public static void injectMediaStore(HummingbirdApplication application, MediaStoreManager mediaStore) {
    application.mediaStore = mediaStore;
  }

  /**
   * onCreate calls startTracking and stopTracking on this value, and startupManager.start, right
   * after initServices, so both must be set by then.
   */
  public static void injectInitializer(HummingbirdApplication application, LocationTracker initializer) {
    application.initializer = initializer;
  }

  public static void injectStartupManager(HummingbirdApplication application, NotificationsDelegate startupManager) {
    application.startupManager = startupManager;
  }

  public static void injectPreferenceStore(HummingbirdApplication application, RequestManager preferenceStore) {
    application.preferenceStore = preferenceStore;
  }

  public static void injectStorageHandler(HummingbirdApplication application, SdCardManager storageHandler) {
    application.storageHandler = storageHandler;
  }
}
