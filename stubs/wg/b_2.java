package wg;

import app.registry.i_2;

/**
 * Stands for the drawer view contract (commands tagged "DrawerView") that LeftMenuView extends; its methods are
 * the ones LeftMenuViewState overrides and replays (see the comment on LeftMenuView).
 */
public interface b_2 extends i_2 {

    void L6(boolean open);

    void N0();

    void oa();

    void x4();

    void close();

    void unlock();
}
