/*
 * Sets up the toolbar for the QR result screen. Once its dependencies are injected through the
 * settings component, g posts an appearance with the cross icon and the result title.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.qr.result;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.odonata.app.R;

import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.SettingsComponent;
import app.presenter.BasePresenter;
import app.toolbar.state.ToolbarStateHolder;

public class QrResultPresenter extends BasePresenter<QrResultView> {
  ToolbarStateHolder toolbarController;
  SystemResources resourceProvider;

  @Override
  protected void setUpView() {
    Injector.getComponent(InjectorKey.SettingsKey.INSTANCE).injectQrResultModule(this);
  }

  @Override
  public void g(QrResultView view) {
    super.g(view);

    // This uses both injected fields, so injectQrResultModule must have populated them before this
    // runs.
    toolbarController.postAppearance(buildToolbarAppearance());
  }

  private ToolbarAppearance buildToolbarAppearance() {
    return ToolbarAppearance.builder()
        .toggleState(ToolbarIcon.CROSS)
        .title(resourceProvider.getString(R.string.qr_result_title))
        .build();
  }
}
