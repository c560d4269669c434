package w1;

import java.util.Set;
import moxy.MvpView;

/**
 * Stands for moxy.MvpPresenter (Moxy 2.2.2): the obfuscated names hand on to the real methods, and
 * the real methods to the obfuscated ones, so a subclass may override either.
 */
public abstract class g_2<V extends MvpView> extends moxy.MvpPresenter<V> {

    /** attachView. */
    public void g(V view) {
        super.attachView(view);
    }

    @Override
    public void attachView(V view) {
        g(view);
    }

    /** detachView. */
    public void i(V view) {
        super.detachView(view);
    }

    @Override
    public void detachView(V view) {
        i(view);
    }

    /** getAttachedViews. */
    public Set<V> j() {
        return getAttachedViews();
    }

    /** isInRestoreState. */
    public boolean m(V view) {
        return isInRestoreState(view);
    }

    /** getViewState. */
    public V l() {
        return getViewState();
    }

    /** onDestroy. */
    public void n() {
        super.onDestroy();
    }

    @Override
    public void onDestroy() {
        n();
    }

    /** onFirstViewAttach. */
    protected void o() {
        super.onFirstViewAttach();
    }

    @Override
    protected void onFirstViewAttach() {
        o();
    }
}
