/*
 * Static setters that assign each of the presenter's four injected fields; they write the fields
 * directly, which works only because those fields are package-private and this class shares the
 * presenter's package.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia;

import app.platform.NetworkMonitor;
import app.platform.PackageChecker;
import app.toolbar.state.ToolbarStateHolder;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;

import pk.a_2;

public final class SocialMediaPresenterInjector implements a_2<SocialMediaPresenter> {

  /**
   * Supplies the NetworkMonitor whose isConnected gates login and the credential check.
   */
  public static void injectFeatureToggle(SocialMediaPresenter target, NetworkMonitor object) {
    target.featureToggle = object;
  }

  public static void injectPackageChecker(SocialMediaPresenter target, PackageChecker object) {
    target.packageChecker = object;
  }

  public static void injectResources(SocialMediaPresenter target, SystemResources object) {
    target.resources = object;
  }

  public static void injectToolbarController(SocialMediaPresenter target, ToolbarStateHolder object) {
    target.toolbarController = object;
  }
}
