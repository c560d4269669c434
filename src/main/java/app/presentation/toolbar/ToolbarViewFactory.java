/*
 * Returns a new ToolbarView from a() on every call.
 */
package app.presentation.toolbar;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class ToolbarViewFactory extends w1.m_2 {
    @Override public MvpViewState<? extends MvpView> a() {
        return new ToolbarView();
    }
}
