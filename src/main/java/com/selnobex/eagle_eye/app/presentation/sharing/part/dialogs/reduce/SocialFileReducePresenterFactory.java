package com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.reduce;

import app.registry.m_2;

import y1.a_2;

public class SocialFileReducePresenterFactory extends m_2 {
    @Override
    public a_2<? extends w1.i_2> a() {
        return new SocialFileReduceView();
    }
}
