/*
 * Shows one dialog for several active jobs, with a title and with a text whose resource depends on
 * the job types and is filled with the job count. newInstance stores the text resource and the
 * count in the fragment arguments. handleArguments reads them back, and createDialog builds the
 * dialog from them. createDialog also keeps the dialog's text view, so the presenter can rewrite
 * the text later through updateContentText. onDetailsClicked is handed to the builder and opens
 * the operations screen. On cancel, the presenter dismisses the offers of the jobs it holds.
 */
package app.jobs.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.selnobex.eagle_eye.app.domain.model.state.JobState;
import com.selnobex.odonata.app.R;

import java.util.List;

import app.navigation.AppNavigator;
import app.util.CallUtils;
import dialog.BaseDialogFragment;
import dialog.DialogsHelper;
import t1.b_2;
import t1.f_2;

/**
 * Dialog that appears when there are more then one job. Whatever the type of jobs are, they are all
 * displayed in one dialog. This dialog does not cancel.
 */
public class MultipleJobsDialog extends BaseDialogFragment implements JobDialogView {
    private static final String CONTENT_TEXT_ID_TAG = "CONTENT_TEXT_ID_TAG";
    private static final String DIALOG_TAG = "DIALOG_TAG";
    private static final String JOB_AMOUNT_TAG = "JOB_AMOUNT_TAG";

    private int contentTextId;
    private TextView contentText;
    private int jobAmount;

    JobDialogPresenter presenter;

    /**
     * Picks one text resource for the whole list. INGEST and CLONE each have their own text, and
     * other types keep the choice made so far. As soon as two different choices meet, the combined
     * text is returned. For example, [INGEST, INGEST] gives the ingest text, [CLONE, other] gives
     * the clone text and [INGEST, CLONE] gives the combined text. -1 marks that nothing is chosen
     * yet, so a later ingest or clone is taken as is.
     */
    private static int contentTextIdFor(List<JobState> jobStates) {
        int result = -1;
        for (JobState jobState : jobStates) {
            int textId;
            switch (jobState.getJobType()) {
                case INGEST:
                    textId = R.string.dialog_job_multiple_ingest_message;
                    break;
                case CLONE:
                    textId = R.string.dialog_job_multiple_clone_message;
                    break;
                default:
                    // Other job types keep the text chosen so far.
                    textId = result;
                    break;
            }
            if (result != -1 && textId != result) {
                result = R.string.dialog_job_multiple_clone_ingest_message;
                break;
            }
            result = textId;
        }
        return result;
    }


    private void onDetailsClicked(f_2 alertDialog, b_2 action) {
        AppNavigator.openOperations(getActivity());
    }

    private static void setContentText(String contentText, TextView view) throws Exception {
        view.setText(contentText);
    }

    /**
     * The text resource and the job count are computed once from the list and stored with the tag
     * in the arguments, which the fragment framework keeps across recreation.
     */
    public static MultipleJobsDialog newInstance(String dialogTag, List<JobState> jobStates) {
        Bundle args = new Bundle();
        args.putString(DIALOG_TAG, dialogTag);
        args.putInt(CONTENT_TEXT_ID_TAG, contentTextIdFor(jobStates));
        args.putInt(JOB_AMOUNT_TAG, jobStates.size());
        MultipleJobsDialog fragment = new MultipleJobsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void updateContentText(List<JobState> jobState) {
        // Both the resource and the count are recomputed from the new list. For example, an ingest
        // joining two clones switches the text to the combined message with count 3.
        String contentText
            = getString(contentTextIdFor(jobState), jobState.size());
        // contentText stays null until createDialog assigns it.
        CallUtils.ifPresent(this.contentText,
            view -> setContentText(contentText, view));
    }

    @Override
    public Dialog createDialog() {
        f_2.d_2 builder = DialogsHelper.createThemedBuilder(getContext());
        builder.L(R.string.dialog_job_multiple_title);
        builder.j(getString(contentTextId, jobAmount));
        builder.D((alertDialog, dialogAction)
            -> onDetailsClicked(alertDialog, dialogAction));
        builder.H(R.string.bottom_panel_details);
        builder.v(R.string.cancel);
        builder.f(false);
        // setCancelable(false) on the fragment keeps back presses and outside touches from
        // dismissing the dialog.
        setCancelable(false);

        f_2 alertDialog = builder.d();
        // The text view is kept so that updateContentText can change the message while the dialog
        // is shown.
        contentText = alertDialog.h();

        return alertDialog;
    }

    @Override
    public String getTagName() {
        Bundle args = getArguments();
        // Arguments made by newInstance carry DIALOG_TAG; without it, the base class's tag name is
        // used.
        if (args != null && args.containsKey(DIALOG_TAG)) {
            return args.getString(DIALOG_TAG);
        } else {
            return super.getTagName();
        }
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        contentTextId = arguments.getInt(CONTENT_TEXT_ID_TAG);
        jobAmount = arguments.getInt(JOB_AMOUNT_TAG);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Dismissal goes through the presenter, which holds the last list with more than one job
        // that it received.
        CallUtils.ifPresent(presenter,
            JobDialogPresenter::dismissAllJobOffers);
    }

    public String providePresenterTag() {
        return MultipleJobsDialog.class.getSimpleName();
    }
}
