package app.cyberex.explorer;

import app.registry.i_2;
import app.registry.m_2;
import y1.a_2;

/**
 * Returns a new CybeRexExplorerBroadcaster on every call, never a shared one.
 */
public class CybeRexExplorerFactory extends m_2 {
    @Override
    public a_2<? extends i_2> a() {
        return new CybeRexExplorerBroadcaster();
    }
}
