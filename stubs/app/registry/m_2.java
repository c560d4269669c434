package app.registry;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Stands for moxy.ViewStateProvider (Moxy 2.2.2). */
public abstract class m_2 extends ViewStateProvider {

    /** getViewState. */
    public abstract y1.a_2<? extends i_2> a();

    @Override
    public MvpViewState getViewState() {
        return a();
    }
}
