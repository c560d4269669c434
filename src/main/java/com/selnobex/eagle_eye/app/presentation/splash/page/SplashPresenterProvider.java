/*
 * Supplies a new SplashViewDispatcher as the Moxy view state for this presenter's view.
 */
package com.selnobex.eagle_eye.app.presentation.splash.page;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class SplashPresenterProvider extends m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new SplashViewDispatcher();
    }
}
