/*
 * Static setters that write each collaborator straight into AboutPresenter's package-private
 * fields, one method per field, storing the value as given with no checks; sharing the package is
 * what lets them reach those fields.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.about;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.hummingbird.CacheModule;
import app.fenbelor.LicenseInteractor;
import app.manager.AppUpdateManager;
import app.manager.FirmwareUpgradeManager;
import app.toolbar.state.ToolbarStateHolder;

import pk.a_2;

/**
 * Members injection for {@code com.selnobex.eagle_eye.app.presentation.settings.page.about.AboutPresenter}
 */
public final class AboutPresenter_MembersInjector implements a_2<AboutPresenter> {
  /**
   * Adds injections into {@link AboutPresenter#fileOperationsModel}
   */
  public static void injectFileOperationsModel(AboutPresenter target,
                                               FileOperationsModel object) {
    target.fileOperationsModel = object;
  }

  /**
   * Adds injections into {@link AboutPresenter#resources}
   */
  public static void injectResources(AboutPresenter target, SystemResources object) {
    // Read by buildToolbarAppearance for the about title.
    target.resources = object;
  }

  /**
   * Adds injections into {@link AboutPresenter#userRepository}
   */
  public static void injectUserRepository(AboutPresenter target, CacheModule object) {
    // Supplies both the getUserInfo and the refreshUserInfo streams.
    target.userRepository = object;
  }

  /**
   * Adds injections into {@link AboutPresenter#toolbarModel}
   */
  public static void injectToolbarModel(AboutPresenter target, ToolbarStateHolder object) {
    // Receives the appearance that the g override posts.
    target.toolbarModel = object;
  }

  /**
   * Adds injections into {@link AboutPresenter#appUpdateModel}
   */
  public static void injectAppUpdateModel(AboutPresenter target, AppUpdateManager object) {
    // Used both for the current update snapshot and for its update stream.
    target.appUpdateModel = object;
  }

  /**
   * Adds injections into {@link AboutPresenter#licenseRepository}
   */
  public static void injectLicenseRepository(AboutPresenter target, LicenseInteractor object) {
    target.licenseRepository = object;
  }

  /**
   * Adds injections into {@link AboutPresenter#firmwareModel}
   */
  public static void injectFirmwareModel(AboutPresenter target, FirmwareUpgradeManager object) {
    // Backs the firmware row, the upgrade click and the per-operation device check.
    target.firmwareModel = object;
  }

  /**
   * Adds injections into {@link AboutPresenter#deviceStateModel}
   */
  public static void injectDeviceStateModel(AboutPresenter target,
                                            HummingBirdDeviceStateModel object) {
    // Also supplies the connection state, the device name and the cached device info.
    target.deviceStateModel = object;
  }
}
