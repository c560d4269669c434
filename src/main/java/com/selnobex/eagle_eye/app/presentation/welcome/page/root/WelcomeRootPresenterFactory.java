/*
 * Creates the WelcomeRootViewProxy that stands between WelcomeRootPresenter and its views.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.root;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;


public class WelcomeRootPresenterFactory extends w1.m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new WelcomeRootViewProxy();
    }
}
