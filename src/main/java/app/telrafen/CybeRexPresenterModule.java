package app.telrafen;

import app.brasalor.CybeRexOptionsEvents;
import app.registry.i_2;
import app.registry.m_2;
import y1.a_2;

public class CybeRexPresenterModule extends m_2 {

    @Override
    public a_2<? extends i_2> a() {
        // Returns a new CybeRexOptionsEvents instance on every call, never a shared one.
        return new CybeRexOptionsEvents();
    }
}
