/*
 * Assigns the presenter's three dependencies, one static method per field. This works because
 * those fields are package-private and in the same package.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.extra_about;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.toolbar.state.ToolbarStateHolder;
import pk.a_2;

public final class ExtraAboutPresenterInjector implements a_2<ExtraAboutPresenter> {
  public static void injectSystemInfo(ExtraAboutPresenter instance, SystemResources systemInfo) {
    instance.systemInfo = systemInfo;
  }

  public static void injectToolbarManager(ExtraAboutPresenter instance, ToolbarStateHolder toolbarManager) {
    instance.toolbarManager = toolbarManager;
  }

  public static void injectDeviceState(ExtraAboutPresenter instance, HummingBirdDeviceStateModel deviceState) {
    instance.deviceState = deviceState;
  }
}
