package app.zennetia;

import app.brasalor.CybeRexOptionsEvents;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/**
 * Each call to a returns a new CybeRexOptionsEvents; no instance is kept between calls.
 */
public class CybeRexComponentFactory extends m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        return new CybeRexOptionsEvents();
    }
}
