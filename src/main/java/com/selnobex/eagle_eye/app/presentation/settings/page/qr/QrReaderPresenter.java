/*
 * Presenter for the QR reader screen. When a view attaches, it posts a toolbar with a back icon
 * and the reader title. Through the SETTINGS navigator it sends the reader either back to settings
 * or on to the result for a scanned order id. QrReaderPresenterInjector fills its three fields
 * when setUpView() injects through the settings component.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.qr;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.eagle_eye.app.presentation.settings.SettingsRouter;
import com.selnobex.odonata.app.R;

import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.SettingsComponent;
import app.navigation.NavigatorRegistry;
import app.presenter.BasePresenter;
import app.toolbar.state.ToolbarStateHolder;

public class QrReaderPresenter extends BasePresenter<QrReaderView> {

  SystemResources resources;

  NavigatorRegistry navigator;

  ToolbarStateHolder toolbar;

  private ToolbarAppearance buildToolbarAppearance() {
    return ToolbarAppearance.builder()
        .toggleState(ToolbarIcon.BACK)
        .title(resources.getString(R.string.qr_reader_title))
        .build();
  }

  @Override
  protected void setUpView() {
    Injector.getComponent(InjectorKey.SettingsKey.INSTANCE).injectQrModule(this);
  }

  @Override
  public void g(QrReaderView view) {
    super.g(view);
    toolbar.postAppearance(buildToolbarAppearance());
  }

  /**
   * Goes back from the reader to the settings page below it. Throws ClassCastException if the
   * SETTINGS navigator is not a SettingsRouter.
   */
  void openSettings() {
    ((SettingsRouter) navigator.getNavigator(NavigatorRegistry.Screen.SETTINGS)).tryPopBackStack();
  }

  /**
   * Uses the same cast as openSettings(), so the same ClassCastException applies. QrReaderFragment
   * has already parsed the id into an int.
   */
  void onQrScanned(int orderId) {
    ((SettingsRouter) navigator.getNavigator(NavigatorRegistry.Screen.SETTINGS)).showQrResult(orderId);
  }
}
