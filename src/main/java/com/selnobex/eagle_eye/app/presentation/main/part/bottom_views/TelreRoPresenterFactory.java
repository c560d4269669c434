package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views;

import app.registry.i_2;
import app.registry.m_2;

public class TelreRoPresenterFactory extends m_2 {

    @Override
    public y1.a_2<? extends i_2> a() {
        // Every call builds a new TelreRoPresenter.
        return new TelreRoPresenter();
    }
}
