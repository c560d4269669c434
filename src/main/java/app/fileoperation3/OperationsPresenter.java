/*
 * Implements FileOperationView as a Moxy view state. Each of the four view methods wraps its
 * arguments in a ViewCommand and passes it to viewCommands.beforeApply, which queues it according
 * to the command's strategy. If views are attached, the method then forwards the call to each of
 * them and reports delivery through afterApply. When a view attaches later, it is brought up to
 * date by running the apply() of each queued command.
 */
package app.fileoperation3;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Each view call is wrapped in an event whose apply() repeats that same call on a single view. Inner
 * event classes hold a reference to this presenter.
 */
public class OperationsPresenter extends MvpViewState<FileOperationView> implements FileOperationView {

    @Override
    public void showStatusText(FileOperation operation, String statusText,
                        int errorStatus) {
        // The event always reaches viewCommands.beforeApply. When hasNotView() is true, both the loop over views and the viewCommands.afterApply call
        // are skipped.
        OperationStatusEvent event = new OperationStatusEvent(operation, statusText, errorStatus);
        viewCommands.beforeApply(event);
        if (!hasNotView()) {
            for (FileOperationView view : views) {
                view.showStatusText(operation, statusText, errorStatus);
            }
            // Runs only after every view in views has received the call.
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void showOperation(FileOperation operation) {
        // beforeApply queues the command even when no view is attached. Under
        // OneExecutionStateStrategy, the dialog command waits in the queue until a view receives
        // it, and afterApply then removes it so it is not shown again.
        CancelOperationDialogEvent event = new CancelOperationDialogEvent(operation);
        viewCommands.beforeApply(event);
        if (!hasNotView()) {
            for (FileOperationView view : views) {
                view.showOperation(operation);
            }
            viewCommands.afterApply(event);
        }
    }


    @Override
    public void showDownloadDialog(FileOperation operation) {
        // The view method showDownloadDialog is recorded under the tag
        // "showCancelAppDownloadOperationDialog".
        CancelAppDownloadEvent event = new CancelAppDownloadEvent(operation);
        viewCommands.beforeApply(event);
        if (!hasNotView()) {
            for (FileOperationView view : views) {
                view.showDownloadDialog(operation);
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void showFirmwareUpgradeDialog(FileOperation operation) {
        // The view method showFirmwareUpgradeDialog is recorded under the tag
        // "showCancelFirmwareDownloadOperationDialog".
        CancelFirmwareDownloadEvent event = new CancelFirmwareDownloadEvent(operation);
        viewCommands.beforeApply(event);
        if (!hasNotView()) {
            for (FileOperationView view : views) {
                view.showFirmwareUpgradeDialog(operation);
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * The tag "showOperationStatus" differs from the method name showStatusText. apply() passes
     * message and status back in their original order.
     */
    public class OperationStatusEvent extends ViewCommand<FileOperationView> {

        /**
         * The fields are final and set once in the constructor. A replayed command therefore
         * delivers the original arguments, even if the caller's FileOperation changes later only
         * by reference.
         */
        public final FileOperation operation;

        public final String message;

        public final int status;

        OperationStatusEvent(FileOperation operation, String message, int status) {
            // Uses AddToEndSingleStrategy, whereas the three dialog events below use OneExecutionStateStrategy.
            super("showOperationStatus", AddToEndSingleStrategy.class);
            this.operation = operation;
            this.message = message;
            this.status = status;
        }

        @Override
        public void apply(FileOperationView operationView) {
            operationView.showStatusText(operation, message, status);
        }
    }

    /**
     * Recorded under the tag "showCancelOperationDialog", and on replay apply() calls
     * showOperation.
     */
    public class CancelOperationDialogEvent extends ViewCommand<FileOperationView> {

        public final FileOperation operation;

        CancelOperationDialogEvent(FileOperation operation) {
            super("showCancelOperationDialog", OneExecutionStateStrategy.class);
            this.operation = operation;
        }

        @Override
        public void apply(FileOperationView operationView) {
            // This passes the same FileOperation reference that was captured when showOperation
            // was first called.
            operationView.showOperation(operation);
        }
    }

    /**
     * apply() calls showDownloadDialog again with the captured operation. Because of its
     * one-execution strategy, it is delivered to at most one attach cycle.
     */
    public class CancelAppDownloadEvent extends ViewCommand<FileOperationView> {

        public final FileOperation operation;

        CancelAppDownloadEvent(FileOperation operation) {
            super("showCancelAppDownloadOperationDialog", OneExecutionStateStrategy.class);
            this.operation = operation;
        }

        @Override
        public void apply(FileOperationView operationView) {
            operationView.showDownloadDialog(operation);
        }
    }

    /**
     * apply() calls showFirmwareUpgradeDialog again with the captured operation, in the same way
     * as the other dialog commands.
     */
    public class CancelFirmwareDownloadEvent extends ViewCommand<FileOperationView> {

        public final FileOperation operation;

        CancelFirmwareDownloadEvent(FileOperation operation) {
            super("showCancelFirmwareDownloadOperationDialog", OneExecutionStateStrategy.class);
            this.operation = operation;
        }

        @Override
        public void apply(FileOperationView operationView) {
            operationView.showFirmwareUpgradeDialog(operation);
        }
    }
}
