/*
 * Creates a new TelemetryViewDispatcher on every call to a, typed as an MvpViewState.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.telemetry;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class TelemetryViewFactory extends m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        return new TelemetryViewDispatcher();
    }
}
