package mvp;

import app.registry.e_2;
import moxy.MvpAppCompatActivity;

/**
 * An activity whose presenters follow its lifecycle. Its delegate is the tree's e_2
 * (moxy.MvpDelegate), which the library's lifecycle methods use through getMvpDelegate.
 */
public abstract class MvpActivity extends MvpAppCompatActivity {
    private e_2<? extends MvpActivity> mvpDelegate;

    @Override
    public e_2 getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new e_2<>(this);
        }
        return mvpDelegate;
    }
}
