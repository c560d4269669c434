/*
 * Supplies the editor's view state; each a() call builds a fresh CybeRexEditorViewBroadcaster.
 */
package valvano;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class CybeRexEditorPresenterProvider extends m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        return new CybeRexEditorViewBroadcaster();
    }
}
