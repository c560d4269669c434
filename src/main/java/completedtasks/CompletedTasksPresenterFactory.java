/*
 * Returns a new CompletedTasksViewState on each call, so no two callers share one command queue.
 */
package completedtasks;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/** Makes CompletedTasksPresenter's view state (see ComponentRegistry). */
public class CompletedTasksPresenterFactory extends m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new CompletedTasksViewState();
    }
}
