package valrabex;

import app.registry.i_2;
import app.registry.m_2;
import y1.a_2;

/**
 * Supplies the view state used for the proof sheet view.
 */
public class CybeRexViewProvider extends m_2 {

    @Override
    public a_2<? extends i_2> a() {
        // Every call returns a new broadcaster; instances are not shared.
        return new CybeRexViewBroadcaster();
    }
}
