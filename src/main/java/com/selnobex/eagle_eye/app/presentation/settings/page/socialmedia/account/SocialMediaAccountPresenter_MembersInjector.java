/*
 * Static setters that each store one dependency into a package-private field of
 * SocialMediaAccountPresenter. None checks for null, and they can be called in any order.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.account;

import app.platform.NetworkMonitor;
import app.toolbar.state.ToolbarStateHolder;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;

import pk.a_2;

public final class SocialMediaAccountPresenter_MembersInjector implements a_2<SocialMediaAccountPresenter> {
  public static void injectNetworkState(SocialMediaAccountPresenter instance,
      NetworkMonitor networkState) {
    // The presenter reads networkState in onChangeAccountClicked, so it must be set before any
    // change-account click.
    instance.networkState = networkState;
  }

  public static void injectSystemInfo(SocialMediaAccountPresenter instance,
      SystemResources systemInfo) {
    instance.systemInfo = systemInfo;
  }

  public static void injectPreferenceStore(SocialMediaAccountPresenter instance,
      ToolbarStateHolder preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }
}
