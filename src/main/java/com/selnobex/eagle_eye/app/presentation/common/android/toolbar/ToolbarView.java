package com.selnobex.eagle_eye.app.presentation.common.android.toolbar;

import app.registry.MvpView;

/**
 * What every toolbar presenter sets on its toolbar; BaseToolbarHolder implements it.
 */
public interface ToolbarView extends MvpView {

    void setTitle(String title);

    void setLeftToggleState(ToolbarIcon icon);

    void setBackground(int backgroundId);
}
