package app.registry;

/**
 * Stands for moxy.ViewStateProvider (Moxy 2.2.2). It is the tree's PresenterFactory (itself a
 * moxy.ViewStateProvider), so that ComponentRegistry.createFor takes the factories written on it;
 * create hands on to the obfuscated getViewState.
 */
public abstract class m_2 extends PresenterFactory {

    /** getViewState. */
    public abstract y1.a_2<? extends i_2> a();

    @Override
    public y1.a_2<? extends i_2> create() {
        return a();
    }
}
