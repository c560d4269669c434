/*
 * Supplies OperationProgressView's view state, which has one command. dismissView reaches every
 * attached view at once. If none is attached, it is held for the next view that attaches.
 */
package operationprogress;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Hands out the view state of OperationProgressView (ComponentRegistry lists it for OperationProgressPresenter). */
public class OperationProgressPresenterFactory extends m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new ViewState();
    }

    /** Records dismissView for views that attach later. */
    public static class ViewState extends MvpViewState<OperationProgressView> implements OperationProgressView {

        @Override
        public void dismissView() {
            DismissViewCommand command = new DismissViewCommand();
            // Moxy queues the command under its strategy before any view sees it.
            viewCommands.beforeApply(command);
            // Returning here skips afterApply, so the dismiss stays queued and is applied when a
            // view attaches.
            if (hasNotView()) {
                return;
            }
            for (OperationProgressView view : views) {
                view.dismissView();
            }
            // Under OneExecutionStateStrategy this removes the command from the queue, so a view
            // that attaches later is not dismissed again.
            viewCommands.afterApply(command);
        }

        public class DismissViewCommand extends ViewCommand<OperationProgressView> {
            DismissViewCommand() {
                super("dismissView", OneExecutionStateStrategy.class);
            }

            @Override
            public void apply(OperationProgressView view) {
                view.dismissView();
            }
        }
    }
}
