/*
 * Returns a new ReportProblemViewState on each call to a(), so calls never share a state.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.reportproblem;


import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class ReportProblemViewFactory extends w1.m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new ReportProblemViewState();
    }
}
