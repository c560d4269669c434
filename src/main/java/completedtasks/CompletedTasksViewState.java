package completedtasks;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperationSummary;

import java.util.List;
import moxy.viewstate.ViewCommand;

/** Records CompletedTasksView's calls and repeats them to each attached dialog. */
public class CompletedTasksViewState extends y1.a_2<CompletedTasksView> implements CompletedTasksView {
    @Override
    public void showCompletedOperations(List<FileOperationSummary> fileOperations) {
        ShowCompletedOperationsCommand command = new ShowCompletedOperationsCommand(fileOperations);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (CompletedTasksView view : views) {
            view.showCompletedOperations(fileOperations);
        }
        viewCommands.afterApply(command);
    }

    public class ShowCompletedOperationsCommand extends ViewCommand<CompletedTasksView> {
        public final List<FileOperationSummary> fileOperations;

        ShowCompletedOperationsCommand(List<FileOperationSummary> fileOperations) {
            super("showCompletedOperations", z1.a_2.class);
            this.fileOperations = fileOperations;
        }

        @Override
        public void apply(CompletedTasksView view) {
            view.showCompletedOperations(fileOperations);
        }
    }
}
