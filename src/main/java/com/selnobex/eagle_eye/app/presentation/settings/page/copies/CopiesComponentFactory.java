/*
 * Overrides a() so that each call returns a new CopiesViewBroadcaster as this screen's
 * MvpViewState.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.copies;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class CopiesComponentFactory extends m_2 {
    @Override public MvpViewState<? extends MvpView> a() {
        return new CopiesViewBroadcaster();
    }
}
