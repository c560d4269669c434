/*
 * Moxy view state for CalriMexView. dismissDialog wraps the call in a command, records it in
 * viewCommands, and forwards it to every attached view.
 */
package app.calrimex;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;


public class CalriMexViewProxy
        extends MvpViewState<CalriMexView>
        implements CalriMexView {

    @Override
    public void dismissDialog() {
        DismissDialogBinding command = new DismissDialogBinding();
        this.viewCommands.beforeApply(command);

        // Returning here skips afterApply. Under OneExecutionStateStrategy the command stays
        // queued and is applied once when a view attaches.
        if (hasNotView()) return;

        for (CalriMexView view : this.views) {
            view.dismissDialog();
        }
        this.viewCommands.afterApply(command);
    }

    public class DismissDialogBinding extends ViewCommand<CalriMexView> {

        DismissDialogBinding() {
            // The strategy class makes each dismiss command execute once rather than being
            // replayed on every reattach.
            super("dismissDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CalriMexView calriMexView) {
            calriMexView.dismissDialog();
        }
    }
}
