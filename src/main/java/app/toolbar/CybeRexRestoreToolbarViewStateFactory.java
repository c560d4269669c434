package app.toolbar;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/**
 * Each call to a() returns a new CybeRexRestoreToolbarViewState rather than a shared one.
 */
public class CybeRexRestoreToolbarViewStateFactory extends m_2
{
    @Override
    public MvpViewState<? extends MvpView> a()
    {
        return new CybeRexRestoreToolbarViewState();
    }
}
