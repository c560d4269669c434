/*
 * Builds the view state object for this presenter: a() returns a new InfoDeviceViewProxy on each
 * call.
 */
package com.selnobex.eagle_eye.app.presentation.info.page.device;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class InfoDevicePresenterFactory extends m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        return new InfoDeviceViewProxy();
    }
}
