/*
 * Ties the registry base m_2 to this package by returning a TelreRoPresenter from its a() method.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class TelreRoPresenterFactory extends m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        // Every call builds a new TelreRoPresenter.
        return new TelreRoPresenter();
    }
}
