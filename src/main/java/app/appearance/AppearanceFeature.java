/*
 * Supplies a new AppearanceViewGroup as the view state each time a() is called.
 */
package app.appearance;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class AppearanceFeature extends m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        return new AppearanceViewGroup();
    }
}
