package valvano;

import app.registry.i_2;
import app.registry.m_2;
import y1.a_2;

public class CybeRexEditorPresenterProvider extends m_2 {

    @Override
    public a_2<? extends i_2> a() {
        // A new broadcaster is made on every call. Nothing is cached here.
        return new CybeRexEditorViewBroadcaster();
    }
}
