package app.registry;

import moxy.viewstate.MvpViewState;

/**
 * Stands for moxy.ViewStateProvider (Moxy 2.2.2). It is the tree's PresenterFactory (itself a
 * moxy.ViewStateProvider), so that ComponentRegistry.createFor takes the factories written on it;
 * create hands on to the obfuscated getViewState.
 */
public abstract class m_2 extends PresenterFactory {

    /** getViewState. */
    public abstract MvpViewState<? extends moxy.MvpView> a();

    @Override
    public MvpViewState<? extends moxy.MvpView> create() {
        return a();
    }
}
