package app.registry;

/**
 * Stands for moxy.MvpAppCompatDialogFragment (moxy-androidx 2.2.2). Its delegate is the tree's e_2
 * (moxy.MvpDelegate), which the library's lifecycle methods use through getMvpDelegate.
 */
public abstract class c_2 extends moxy.MvpAppCompatDialogFragment {
    private e_2<? extends c_2> mvpDelegate;

    @Override
    public e_2 getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new e_2<>(this);
        }
        return mvpDelegate;
    }
}
