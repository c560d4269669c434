/*
 * Returns a new SettingsEventBroadcaster, typed as a Moxy view state, on each call of a().
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.main;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class SettingsPresenterFactory extends m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        return new SettingsEventBroadcaster();
    }
}
