package com.selnobex.eagle_eye.app.presentation.common.android.toolbar;

import app.registry.MvpView;

import com.selnobex.eagle_eye.app.domain.model.state.WarningType;

/**
 * What every toolbar presenter sets on its toolbar; BaseToolbarHolder implements it.
 */
public interface ToolbarView extends MvpView {

    void setTitle(String title);

    void setLeftToggleState(ToolbarIcon icon);

    void setBackground(int backgroundId);

    /** The main menu icon's warning badge; only the explorer's and the settings' toolbars show one. */
    default void updateMainMenuIcon(WarningType warningType) {
    }
}
