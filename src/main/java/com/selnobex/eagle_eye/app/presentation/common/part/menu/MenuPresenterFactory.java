package com.selnobex.eagle_eye.app.presentation.common.part.menu;

import app.registry.i_2;
import app.registry.m_2;

import y1.a_2;

/**
 * Every call to a() builds a new LeftMenuViewState; none is shared.
 */
public class MenuPresenterFactory extends m_2 {
    @Override
    public a_2<? extends i_2> a() {
        return new LeftMenuViewState();
    }
}
