package viewstate;

import app.registry.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommands;

/**
 * The view state a presenter talks to: it records each view call as a {@link ViewAction} and
 * repeats the recorded calls to a view when it attaches.
 *
 * @param <V> the view type
 */
public abstract class BasePresenter<V extends MvpView> extends MvpViewState<V> {

    protected final ViewCommands<V> commands = viewCommands;

    protected boolean hasNoViews() {
        return hasNotView();
    }
}
