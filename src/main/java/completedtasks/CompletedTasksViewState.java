package completedtasks;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperationSummary;

import java.util.List;

/** Records CompletedTasksView's calls and repeats them to each attached dialog. */
public class CompletedTasksViewState extends y1.a_2<CompletedTasksView> implements CompletedTasksView {
    @Override
    public void showCompletedOperations(List<FileOperationSummary> fileOperations) {
        ShowCompletedOperationsCommand command = new ShowCompletedOperationsCommand(fileOperations);
        c.b(command);
        if (S5()) {
            return;
        }
        for (CompletedTasksView view : e) {
            view.showCompletedOperations(fileOperations);
        }
        c.a(command);
    }

    public class ShowCompletedOperationsCommand extends y1.b_2<CompletedTasksView> {
        public final List<FileOperationSummary> fileOperations;

        ShowCompletedOperationsCommand(List<FileOperationSummary> fileOperations) {
            super("showCompletedOperations", z1.a_2.class);
            this.fileOperations = fileOperations;
        }

        @Override
        public void a(CompletedTasksView view) {
            view.showCompletedOperations(fileOperations);
        }
    }
}
