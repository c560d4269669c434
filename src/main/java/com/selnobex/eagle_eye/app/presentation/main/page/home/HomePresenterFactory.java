/*
 * Supplies the home screen's view state: method a returns a new HomeViewCommandDispatcher on each
 * call.
 */
package com.selnobex.eagle_eye.app.presentation.main.page.home;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class HomePresenterFactory extends m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        return new HomeViewCommandDispatcher();
    }
}
