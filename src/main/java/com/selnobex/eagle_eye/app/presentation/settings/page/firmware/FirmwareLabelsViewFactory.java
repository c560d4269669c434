/*
 * Builds a new FirmwareLabelsViewDispatcher on each call to a(), so every result has its own
 * command queue.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.firmware;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class FirmwareLabelsViewFactory extends m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        return new FirmwareLabelsViewDispatcher();
    }
}
