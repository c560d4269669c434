/*
 * Each call returns a new PresenterHolder, so no view state is shared.
 */
package app.dialog.notshowagain;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class PresenterProvider extends m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new PresenterHolder();
    }
}
