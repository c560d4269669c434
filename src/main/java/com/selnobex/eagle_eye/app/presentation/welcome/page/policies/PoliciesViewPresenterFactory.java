package com.selnobex.eagle_eye.app.presentation.welcome.page.policies;

import app.registry.m_2;

import y1.a_2;

/**
 * Each call returns a new PoliciesViewDispatcher, and it does not share its attached views with
 * other dispatchers.
 */
public class PoliciesViewPresenterFactory extends m_2 {

    @Override
    public a_2<? extends w1.i_2> a() {
        return new PoliciesViewDispatcher();
    }
}
