package app.jobs.dialog;

import com.selnobex.eagle_eye.app.domain.model.state.JobState;

import java.util.List;

import y1.a_2;
import y1.b_2;

public class JobDialogPresenterGroup extends a_2<JobDialogView>
    implements JobDialogView {

    /**
     * The call is wrapped in an action that is handed to c before and after reaching the views.
     * When S5() is true, no view in e is called.
     */
    @Override
    public void updateContentText(List<JobState> jobSources) {
        UpdateContentAction action = new UpdateContentAction(jobSources);
        c.b(action);
        if (S5()) {
            return;
        }

        for (JobDialogView view : e) {
            view.updateContentText(jobSources);
        }
        c.a(action);

    }

    public class UpdateContentAction
        extends b_2<JobDialogView> {

        public final List<JobState> jobStates;

        UpdateContentAction(List<JobState> jobStates) {
            // The method name is given as a string; keep it matching
            // JobDialogView.updateContentText.
            super("updateContentText", z1.a_2.class);
            this.jobStates = jobStates;
        }

        @Override
        public void a(JobDialogView view) {
            view.updateContentText(jobStates);
        }
    }

}
