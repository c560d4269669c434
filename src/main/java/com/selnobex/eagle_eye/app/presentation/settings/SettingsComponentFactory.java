/*
 * Supplies a new SettingsViewDispatcher as the Moxy view state for the settings view.
 */
package com.selnobex.eagle_eye.app.presentation.settings;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class SettingsComponentFactory extends m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new SettingsViewDispatcher();
    }
}
