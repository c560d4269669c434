package com.selnobex.eagle_eye.app.presentation.main;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/**
 * The view state factory ComponentRegistry keeps for MainPresenter.
 */
public class MainPresenterFactory extends m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        return new MainViewState();
    }
}
