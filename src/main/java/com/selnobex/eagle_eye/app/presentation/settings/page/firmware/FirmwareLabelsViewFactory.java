package com.selnobex.eagle_eye.app.presentation.settings.page.firmware;

import app.registry.i_2;
import app.registry.m_2;

import y1.a_2;

public class FirmwareLabelsViewFactory extends m_2 {

    @Override
    public a_2<? extends i_2> a() {
        // Each call creates a new dispatcher; none is shared.
        return new FirmwareLabelsViewDispatcher();
    }
}
