/*
 * Static setters write each dependency into the matching package-private field of a
 * LauncherPresenter; saveSharedClipData reads fileStorage and saveFilesModel, and
 * notifyUsbAccessoryAttached reads usbConnectionModel, so these must be set before those calls.
 */
package com.selnobex.eagle_eye.app.presentation.launcher;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.SaveFilesModel;
import com.selnobex.eagle_eye.app.domain.model.state.USBConnectionModel;

import app.manager.CacheManager;

public final class LauncherPresenterInjector implements pk.a_2<LauncherPresenter> {
  public static void injectFileStorage(LauncherPresenter instance, CacheManager fileStorage) {
    instance.fileStorage = fileStorage;
  }

  public static void injectAndroidSystem(LauncherPresenter instance, SystemResources androidSystem) {
    instance.androidSystem = androidSystem;
  }

  public static void injectSaveFilesModel(LauncherPresenter instance, SaveFilesModel saveFilesModel) {
    instance.saveFilesModel = saveFilesModel;
  }

  public static void injectUsbConnectionModel(LauncherPresenter instance, USBConnectionModel usbConnectionModel) {
    instance.usbConnectionModel = usbConnectionModel;
  }
}
