/*
 * Each call of a() creates a new JobDialogPresenterGroup as the view state.
 */
package app.jobs.dialog;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class JobDialogPresenterProvider extends m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        return new JobDialogPresenterGroup();
    }
}
