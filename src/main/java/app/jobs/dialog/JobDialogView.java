/*
 * Declares the single callback that refreshes the dialog's text from a job state list.
 */
package app.jobs.dialog;

import com.selnobex.eagle_eye.app.domain.model.state.JobState;

import java.util.List;
import moxy.MvpView;


interface JobDialogView extends MvpView {
    void updateContentText(List<JobState> jobSources);
}
