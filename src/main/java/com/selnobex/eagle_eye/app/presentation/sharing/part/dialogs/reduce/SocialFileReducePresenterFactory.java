package com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.reduce;

import app.registry.m_2;

import y1.a_2;

public class SocialFileReducePresenterFactory extends m_2 {
    @Override
    public a_2<? extends w1.i_2> a() {
        // The cast goes through the raw type to fit the wildcard return type.
        return (a_2<? extends w1.i_2>) (a_2) new SocialFileReduceView();
    }
}
