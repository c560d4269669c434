/*
 * The a method builds a new PresenterFactory on every call, so no two calls share a view state.
 */
package app.firmware2;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class PresenterRegistry extends m_2
{
    @Override
    public MvpViewState<? extends MvpView> a()
    {
        return new PresenterFactory();
    }
}
