package com.selnobex.eagle_eye.app.presentation.welcome.page.telemetry;

import app.registry.i_2;
import app.registry.m_2;

import y1.a_2;

public class TelemetryViewFactory extends m_2 {

    @Override
    public a_2<? extends i_2> a() {
        // Returns a new TelemetryViewDispatcher on every call, never a shared one.
        return new TelemetryViewDispatcher();
    }
}
