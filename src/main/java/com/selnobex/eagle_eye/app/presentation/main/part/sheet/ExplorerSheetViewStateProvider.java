/*
 * Creates a new ExplorerSheetViewState on every call to a(), so instances share no state.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.sheet;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class ExplorerSheetViewStateProvider extends m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new ExplorerSheetViewState();
    }
}
