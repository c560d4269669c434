package valrabex;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/**
 * Supplies the view state used for the proof sheet view.
 */
public class CybeRexViewProvider extends m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        // Every call returns a new broadcaster; instances are not shared.
        return new CybeRexViewBroadcaster();
    }
}
