/*
 * Creates a new PoliciesViewDispatcher on each call to a(), serving as the Moxy view state for
 * PoliciesView.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.policies;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class PoliciesViewPresenterFactory extends m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        return new PoliciesViewDispatcher();
    }
}
