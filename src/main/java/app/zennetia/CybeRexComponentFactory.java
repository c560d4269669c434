package app.zennetia;

import app.brasalor.CybeRexOptionsEvents;

import app.registry.i_2;
import app.registry.m_2;

/**
 * Each call to a returns a new CybeRexOptionsEvents; no instance is kept between calls.
 */
public class CybeRexComponentFactory extends m_2 {

    @Override
    public y1.a_2<? extends i_2> a() {
        return new CybeRexOptionsEvents();
    }
}
