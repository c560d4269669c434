/*
 * Each call to a() builds a new HomeViewState; no instance is kept or shared.
 */
package app.mvp.home;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class HomeViewStateFactory extends m_2
{

    @Override
    public MvpViewState<? extends MvpView> a()
    {
        return new HomeViewState();
    }
}
