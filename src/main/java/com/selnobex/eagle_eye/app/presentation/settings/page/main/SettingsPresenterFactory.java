package com.selnobex.eagle_eye.app.presentation.settings.page.main;

import app.registry.i_2;
import app.registry.m_2;

import y1.a_2;

public class SettingsPresenterFactory extends m_2 {

    @Override
    public a_2<? extends i_2> a() {
        // Returns a new SettingsEventBroadcaster on every call; nothing is cached.
        return new SettingsEventBroadcaster();
    }
}
