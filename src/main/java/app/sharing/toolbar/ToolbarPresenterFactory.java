package app.sharing.toolbar;

import app.registry.m_2;

/**
 * a returns a new ToolbarBroadcaster on every call.
 */
public class ToolbarPresenterFactory extends m_2 {
    @Override
    public y1.a_2<? extends app.registry.i_2> a() {
        return new ToolbarBroadcaster();
    }
}
