package com.selnobex.eagle_eye.app.presentation.settings;

import app.registry.m_2;

/**
 * Each call returns a new SettingsViewDispatcher.
 */
public class SettingsComponentFactory extends m_2 {
    @Override
    public y1.a_2<? extends w1.i_2> a() {
        return new SettingsViewDispatcher();
    }
}
