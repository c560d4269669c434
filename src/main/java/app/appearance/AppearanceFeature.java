package app.appearance;

import app.registry.i_2;
import app.registry.m_2;
import y1.a_2;

public class AppearanceFeature extends m_2 {

    @Override
    public a_2<? extends i_2> a() {
        // Returns a new AppearanceViewGroup on every call.
        return new AppearanceViewGroup();
    }
}
