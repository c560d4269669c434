package app.telrafen;

import app.brasalor.CybeRexOptionsEvents;
import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class CybeRexPresenterModule extends m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        // Returns a new CybeRexOptionsEvents instance on every call, never a shared one.
        return new CybeRexOptionsEvents();
    }
}
