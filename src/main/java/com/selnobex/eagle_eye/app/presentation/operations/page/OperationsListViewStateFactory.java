/*
 * Supplies a new OperationsListViewState, which records the presenter's commands for
 * OperationsListView and replays them through each command's apply.
 */
package com.selnobex.eagle_eye.app.presentation.operations.page;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;


public class OperationsListViewStateFactory extends w1.m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        return new OperationsListViewState();
    }
}
