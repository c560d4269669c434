package y1;

import java.util.Set;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/** Stands for moxy.viewstate.MvpViewState (Moxy 2.2.2). */
public abstract class a_2<V> extends MvpViewState<MvpView> {

    /** viewCommands. */
    protected final c_2<V> c = new c_2<>(viewCommands);

    /** views. */
    @SuppressWarnings("unchecked")
    protected final Set<V> e = (Set<V>) (Set<?>) views;

    /** hasNotView. */
    protected boolean S5() {
        return hasNotView();
    }
}
