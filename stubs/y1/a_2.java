package y1;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/**
 * Stands for moxy.viewstate.MvpViewState (Moxy 2.2.2). It adds nothing: it stays only because
 * app.registry.m_2 hands the view states out under this type.
 */
public abstract class a_2<V extends MvpView> extends MvpViewState<V> {
}
