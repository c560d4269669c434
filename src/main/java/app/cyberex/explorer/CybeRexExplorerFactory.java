package app.cyberex.explorer;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/**
 * Returns a new CybeRexExplorerBroadcaster on every call, never a shared one.
 */
public class CybeRexExplorerFactory extends m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new CybeRexExplorerBroadcaster();
    }
}
