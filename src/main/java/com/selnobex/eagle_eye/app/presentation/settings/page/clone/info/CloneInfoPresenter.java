/*
 * Each call to g(view) posts a toolbar appearance with a back icon and a localized title. The two
 * fields are filled when setUpView asks the component keyed by SettingsKey to inject this object.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.clone.info;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.odonata.app.R;

import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.SettingsComponent;
import app.presenter.BasePresenter;
import app.toolbar.state.ToolbarStateHolder;

public class CloneInfoPresenter extends BasePresenter<CloneInfoView> {
    /**
     * Both fields must be injected before g runs; otherwise building or posting the appearance
     * fails with a NullPointerException.
     */
    SystemResources stringResources;
    ToolbarStateHolder toolbarController;

    @Override
    public void g(CloneInfoView view) {
        super.g(view);
        toolbarController.postAppearance(createToolbarAppearance());
    }

    private ToolbarAppearance createToolbarAppearance() {
        return ToolbarAppearance.builder()
                .toggleState(ToolbarIcon.BACK)
                .title(stringResources.getString(R.string.settings_clone_getting_started))
                .build();
    }

    @Override protected void setUpView() {
        Injector.getActivityComponent2(InjectorKey.SettingsKey.INSTANCE)
                .injectCloneInfoModule(this);
    }
}
