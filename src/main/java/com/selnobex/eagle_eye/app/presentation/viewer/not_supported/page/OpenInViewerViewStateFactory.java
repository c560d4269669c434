/*
 * Factory whose a() returns a new OpenInViewerViewState on each call.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.not_supported.page;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class OpenInViewerViewStateFactory extends m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new OpenInViewerViewState();
    }
}
