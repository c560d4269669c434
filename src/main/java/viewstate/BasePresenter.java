package viewstate;

import app.registry.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.ViewCommands;

/**
 * The view state a presenter talks to: it records each view call as a {@link ViewAction} and
 * repeats the recorded calls to a view when it attaches.
 *
 * @param <V> the view type
 */
public abstract class BasePresenter<V extends MvpView> extends MvpViewState<V> {

    protected final ViewCommands<V> commands = viewCommands;
    protected final CommandQueue commandQueue = new CommandQueue();

    protected boolean hasNoViews() {
        return hasNotView();
    }

    protected boolean hasNoView() {
        return hasNotView();
    }

    protected boolean isStopped() {
        return hasNotView();
    }

    /** The recorded calls, under the names some view states use: begin records, end completes. */
    protected final class CommandQueue {

        public void begin(ViewCommand<V> command) {
            viewCommands.beforeApply(command);
        }

        public void end(ViewCommand<V> command) {
            viewCommands.afterApply(command);
        }
    }
}
