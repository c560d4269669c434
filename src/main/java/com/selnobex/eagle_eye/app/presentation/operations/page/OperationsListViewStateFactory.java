package com.selnobex.eagle_eye.app.presentation.operations.page;

import app.registry.i_2;

public class OperationsListViewStateFactory extends w1.m_2 {

    @Override
    public y1.a_2<? extends i_2> a() {
        return new OperationsListViewState();
    }
}
