/*
 * Supplies the view state for this toolbar: each call to a() returns a new ToolbarViewBroadcaster.
 */
package toolbar.supportedfile;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class ExplorerToolbarFactory extends m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new ToolbarViewBroadcaster();
    }
}
