package app.jobs.dialog;

import com.selnobex.eagle_eye.app.domain.model.state.JobState;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class JobDialogPresenterGroup extends MvpViewState<JobDialogView>
    implements JobDialogView {

    /**
     * The call is wrapped in an action that is handed to viewCommands before and after reaching the views.
     * When hasNotView() is true, no view in views is called.
     */
    @Override
    public void updateContentText(List<JobState> jobSources) {
        UpdateContentAction action = new UpdateContentAction(jobSources);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }

        for (JobDialogView view : views) {
            view.updateContentText(jobSources);
        }
        viewCommands.afterApply(action);

    }

    public class UpdateContentAction
        extends ViewCommand<JobDialogView> {

        public final List<JobState> jobStates;

        UpdateContentAction(List<JobState> jobStates) {
            // The method name is given as a string; keep it matching
            // JobDialogView.updateContentText.
            super("updateContentText", AddToEndSingleStrategy.class);
            this.jobStates = jobStates;
        }

        @Override
        public void apply(JobDialogView view) {
            view.updateContentText(jobStates);
        }
    }

}
