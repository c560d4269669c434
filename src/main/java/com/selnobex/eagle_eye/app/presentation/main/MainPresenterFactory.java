package com.selnobex.eagle_eye.app.presentation.main;

import app.registry.i_2;
import app.registry.m_2;

/**
 * The view state factory ComponentRegistry keeps for MainPresenter.
 */
public class MainPresenterFactory extends m_2 {

    @Override
    public y1.a_2<? extends i_2> a() {
        return new MainViewState();
    }
}
