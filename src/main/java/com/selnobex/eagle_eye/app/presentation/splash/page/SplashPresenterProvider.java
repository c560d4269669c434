package com.selnobex.eagle_eye.app.presentation.splash.page;

import app.registry.i_2;
import app.registry.m_2;

import y1.a_2;

/**
 * Provides a SplashViewDispatcher for the splash view.
 */
public class SplashPresenterProvider extends m_2 {
    @Override
    public a_2<? extends i_2> a() {
        return new SplashViewDispatcher();
    }
}
