/*
 * Static setters that write the navigator, the resources and the toolbar into QrReaderPresenter's
 * package-private fields, one field per method, each replacing any value already set.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.qr;

import pk.a_2;

public final class QrReaderPresenterInjector implements a_2<QrReaderPresenter> {
  public static void injectNavigator(QrReaderPresenter instance,
      app.navigation.NavigatorRegistry value) {
    instance.navigator = value;
  }

  public static void injectResources(QrReaderPresenter instance,
      com.selnobex.eagle_eye.app.data.android.system.SystemResources value) {
    instance.resources = value;
  }

  public static void injectToolbar(QrReaderPresenter instance,
      app.toolbar.state.ToolbarStateHolder value) {
    instance.toolbar = value;
  }
}
