package w1;

import app.registry.e_2;

/**
 * Stands for moxy.MvpAppCompatFragment (moxy-androidx 2.2.2). Its delegate is the tree's e_2
 * (moxy.MvpDelegate), which the library's lifecycle methods use through getMvpDelegate.
 */
public abstract class d_2 extends moxy.MvpAppCompatFragment {
    private e_2<? extends d_2> mvpDelegate;

    @Override
    public e_2 getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new e_2<>(this);
        }
        return mvpDelegate;
    }
}
