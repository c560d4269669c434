/*
 * Wraps the single CompletedTasksView call in a command and queues it before forwarding, so a
 * dialog that attaches after the call still receives the list.
 */
package completedtasks;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperationSummary;

import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/** Records CompletedTasksView's calls and repeats them to each attached dialog. */
public class CompletedTasksViewState extends MvpViewState<CompletedTasksView> implements CompletedTasksView {
    @Override
    public void showCompletedOperations(List<FileOperationSummary> fileOperations) {
        ShowCompletedOperationsCommand command = new ShowCompletedOperationsCommand(fileOperations);
        // With AddToEndSingleStrategy, a newer list replaces the older one in the queue and stays
        // there after being applied, so each dialog that attaches later gets only the latest list.
        viewCommands.beforeApply(command);
        // With no dialog attached, the list waits in the queue for the next attach.
        if (hasNotView()) {
            return;
        }
        for (CompletedTasksView view : views) {
            view.showCompletedOperations(fileOperations);
        }
        viewCommands.afterApply(command);
    }

    public class ShowCompletedOperationsCommand extends ViewCommand<CompletedTasksView> {
        /**
         * Holds the caller's list itself, so changes made to it later show up when the command is
         * replayed.
         */
        public final List<FileOperationSummary> fileOperations;

        ShowCompletedOperationsCommand(List<FileOperationSummary> fileOperations) {
            super("showCompletedOperations", AddToEndSingleStrategy.class);
            this.fileOperations = fileOperations;
        }

        @Override
        public void apply(CompletedTasksView view) {
            view.showCompletedOperations(fileOperations);
        }
    }
}
