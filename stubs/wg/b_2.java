package wg;

import moxy.MvpView;


/**
 * Stands for the drawer view contract (commands tagged "DrawerView") that LeftMenuView extends; its methods are
 * the ones LeftMenuViewState overrides and replays (see the comment on LeftMenuView). The presenter and the
 * fragment call them by readable names: each readable name and its obfuscated one hand on to each other, so
 * that the view state overrides one form and the fragment the other.
 */
public interface b_2 extends MvpView {

    /** Toggles the drawer open or closed (the fragment's setDrawerOpen). */
    default void L6(boolean open) {
        setDrawerOpen(open);
    }

    /** Locks the drawer open. */
    default void N0() {
        lockDrawerOpen();
    }

    /** Locks the drawer where it is. */
    default void oa() {
        lockDrawerAuto();
    }

    /** Locks the drawer closed. */
    default void x4() {
        lockClosed();
    }

    void close();

    void unlock();

    default void setDrawerOpen(boolean open) {
        L6(open);
    }

    default void lockDrawerOpen() {
        N0();
    }

    default void lockDrawerAuto() {
        oa();
    }

    default void lockClosed() {
        x4();
    }

    // The presenter's names.

    default void open(boolean open) {
        L6(open);
    }

    default void lockOpened() {
        N0();
    }

    default void lock() {
        oa();
    }
}
