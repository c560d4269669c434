/*
 * Static setters that write the presenter's two dependency fields directly; there is no null
 * check, so a null argument is stored as given.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.qr.result;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;

import app.toolbar.state.ToolbarStateHolder;

public final class QrResultPresenterMembersInjector implements pk.a_2<QrResultPresenter> {
  public static void injectToolbarController(QrResultPresenter instance,
      ToolbarStateHolder toolbarController) {
    instance.toolbarController = toolbarController;
  }

  public static void injectResourceProvider(QrResultPresenter instance,
      SystemResources resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }
}
