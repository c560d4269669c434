package com.selnobex.eagle_eye.app.presentation.main.page.home;

import app.registry.i_2;
import app.registry.m_2;

/**
 * Each call to a returns a new HomeViewCommandDispatcher.
 */
public class HomePresenterFactory extends m_2 {

    @Override
    public y1.a_2<? extends i_2> a() {
        return new HomeViewCommandDispatcher();
    }
}
