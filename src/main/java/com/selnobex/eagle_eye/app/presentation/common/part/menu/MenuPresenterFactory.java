/*
 * Each call to a() creates and returns a new LeftMenuViewState.
 */
package com.selnobex.eagle_eye.app.presentation.common.part.menu;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class MenuPresenterFactory extends m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new LeftMenuViewState();
    }
}
