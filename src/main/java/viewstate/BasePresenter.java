package viewstate;

import app.registry.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.ViewCommands;

/**
 * The view state a presenter talks to: it records each view call as a {@link ViewAction} and
 * repeats the recorded calls to a view when it attaches. It extends Moxy's MvpViewState, the type
 * the m_2 factories hand out.
 *
 * @param <V> the view type
 */
public abstract class BasePresenter<V extends MvpView> extends MvpViewState<V> {

    protected final ViewCommands<V> commands = viewCommands;
    protected final CommandQueue commandQueue = new CommandQueue();
    protected final CommandQueue eventLog = commandQueue;

    protected boolean hasNoViews() {
        return hasNotView();
    }

    protected boolean hasNoView() {
        return hasNotView();
    }

    protected boolean isStopped() {
        return hasNotView();
    }

    protected boolean isDetached() {
        return hasNotView();
    }

    /**
     * The recorded calls, under the names the view states use: begin (start) records, end (finish)
     * completes.
     */
    protected final class CommandQueue {

        public void begin(ViewCommand<V> command) {
            viewCommands.beforeApply(command);
        }

        public void end(ViewCommand<V> command) {
            viewCommands.afterApply(command);
        }

        public void start(ViewCommand<V> command) {
            begin(command);
        }

        public void finish(ViewCommand<V> command) {
            end(command);
        }
    }
}
