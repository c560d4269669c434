/*
 * Supplies a new ToolbarBroadcaster as the view state each time a() is called.
 */
package app.sharing.toolbar;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class ToolbarPresenterFactory extends m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new ToolbarBroadcaster();
    }
}
