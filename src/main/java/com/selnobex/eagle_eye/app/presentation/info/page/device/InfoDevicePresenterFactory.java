package com.selnobex.eagle_eye.app.presentation.info.page.device;

import app.registry.i_2;
import app.registry.m_2;

import y1.a_2;

/**
 * Returns a new InfoDeviceViewProxy on each call.
 */
public class InfoDevicePresenterFactory extends m_2 {

    @Override
    public a_2<? extends i_2> a() {
        return new InfoDeviceViewProxy();
    }
}
