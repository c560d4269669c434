/*
 * Supplies a new ToolbarPresenter view state from a().
 */
package com.selnobex.eagle_eye.app.presentation.main.part.toolbar;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class ToolbarPresenterProvider extends m_2 {
    public ToolbarPresenterProvider() {
    }

    @Override
    public MvpViewState<? extends MvpView> a() {
        // Each call builds a fresh instance, so no queued commands are shared between callers.
        return new ToolbarPresenter();
    }
}
