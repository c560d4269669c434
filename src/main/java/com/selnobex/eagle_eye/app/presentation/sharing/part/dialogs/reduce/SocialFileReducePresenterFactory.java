/*
 * Returns a new, empty SocialFileReduceView each time its method a is called.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.reduce;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class SocialFileReducePresenterFactory extends m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new SocialFileReduceView();
    }
}
