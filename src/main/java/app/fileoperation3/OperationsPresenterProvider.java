/*
 * Each call to a() creates a new OperationsPresenter, so separate calls never share queued view
 * commands.
 */
package app.fileoperation3;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class OperationsPresenterProvider extends m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        return new OperationsPresenter();
    }
}
