package com.selnobex.eagle_eye.app.presentation.main.part.toolbar;

import app.registry.i_2;
import app.registry.m_2;

public class ToolbarPresenterProvider extends m_2 {
    public ToolbarPresenterProvider() {
    }

    /**
     * A new ToolbarPresenter is built on every call; nothing is cached.
     */
    @Override
    public y1.a_2<? extends i_2> a() {
        return new ToolbarPresenter();
    }
}
