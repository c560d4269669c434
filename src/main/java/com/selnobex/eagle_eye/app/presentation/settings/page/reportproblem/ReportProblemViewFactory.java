package com.selnobex.eagle_eye.app.presentation.settings.page.reportproblem;

import app.registry.i_2;

import y1.a_2;

public class ReportProblemViewFactory extends w1.m_2 {
    @Override
    public a_2<? extends i_2> a() {
        return new ReportProblemViewState();
    }
}
