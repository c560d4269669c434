package app.dialog.notshowagain;

import app.registry.i_2;
import app.registry.m_2;

/**
 * Each call to a() builds a new PresenterHolder; nothing is cached.
 */
public class PresenterProvider extends m_2 {
    @Override
    public y1.a_2<? extends i_2> a() {
        return new PresenterHolder();
    }
}
