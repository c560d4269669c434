package com.selnobex.eagle_eye.app.presentation.welcome.page.root;

import app.registry.i_2;

public class WelcomeRootPresenterFactory extends w1.m_2 {
    @Override
    public y1.a_2<? extends i_2> a() {
        // Returns a new WelcomeRootViewProxy on every call.
        return new WelcomeRootViewProxy();
    }
}
