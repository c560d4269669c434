package app.jobs.dialog;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.JobState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import app.di2.Injector;
import app.presenter.BasePresenter;

/**
 * Keeps the active job states shown by the multiple jobs dialog, so that their offers can be
 * dismissed when the dialog is cancelled.
 */
public class JobDialogPresenter extends BasePresenter<JobDialogView> {
    private final List<JobState> jobStates;

    @Inject
    HummingBirdDeviceStateModel deviceState;

    @Inject
    SystemResources systemService;

    JobDialogPresenter() {
        jobStates = new ArrayList<>();
        // Job states are collected for 500 ms; only batches with more than one job are shown.
        subscriptions.subscribe(deviceState.observeActiveJobStates()
                .n(500, TimeUnit.MILLISECONDS)
                .F(list -> {
                    return hasMultipleJobs(list);
                })
            , jobStates -> onJobStatesChanged(jobStates));
    }

    /**
     * The batch is stored before the view is updated, so dismissAllJobOffers always works on the
     * jobs last shown.
     */
    private void onJobStatesChanged(List<JobState> jobStates) {
        replaceJobStates(jobStates);

        JobDialogView view = l();
        view.updateContentText(jobStates);
    }

    /**
     * Filter for the batched lists; only more than one job counts as a batch worth showing.
     */
    private static Boolean hasMultipleJobs(List jobStates) {
        return jobStates.size() > 1;
    }

    /**
     * Clears and refills the same final list, so it holds exactly the latest batch.
     */
    private void replaceJobStates(List<JobState> jobStates) {
        this.jobStates.clear();
        this.jobStates.addAll(jobStates);
    }

    /**
     * Does nothing until a batch of more than one job has arrived.
     */
    void dismissAllJobOffers() {
        for (JobState jobState : jobStates) {
            deviceState.disappearJobOffer(jobState);
        }
    }

    @Override
    protected void setUpView() {
        // Fills deviceState and systemService from the main component.
        Injector.getMainComponent().inject(this);
    }

}
