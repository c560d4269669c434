package com.selnobex.eagle_eye.app.presentation.settings.page.clone.info;

import app.registry.i_2;
import app.registry.m_2;

import y1.a_2;

public class CloneInfoComponentFactory extends m_2 {
    /**
     * Each call returns a new CloneInfoViewImpl.
     */
    @Override public a_2<? extends i_2> a() {
        return new CloneInfoViewImpl();
    }
}
