/*
 * Decides what a back press on the operations screen does. handleBackPressed reads the active jobs
 * from deviceState2 and picks dialog texts by job type. It then either shows the not-answered
 * dialog and cancels jobs in the SHOW state through fileOperations2, or asks the view to go back.
 * Afterwards it clears session file operations when none is active. sessionStore is muted while a
 * view is attached.
 */
package com.selnobex.eagle_eye.app.presentation.operations;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.JobFileOperation;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.JobState;
import com.selnobex.odonata.app.R;

import java.util.ArrayList;
import java.util.List;

import alerts.CompletedOperationsDelegate;
import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.OperationsComponent;
import app.presenter.AppPresenter;

public class OperationsPresenter extends AppPresenter<OperationsView> {
    HummingBirdDeviceStateModel deviceState2;
    FileOperationsModel fileOperations2;
    CompletedOperationsDelegate sessionStore;

    private void cancelOperations(List<JobState> list) {
        OperationsPresenter presenter = this;
        // The chain is given the list, then toIngestOperation, logCancelOperation and
        // requestCancelOperation in that order. It is subscribed through the lifecycle helper with
        // logOperationCanceled and logCancelError as handlers.
        getLifecycleHelper().subscribe(xn.e_2.P(list)
                .b0(OperationsPresenter::toIngestOperation)
                .z(presenter::logCancelOperation)
                .I(presenter::requestCancelOperation),
                presenter::logOperationCanceled, presenter::logCancelError);
    }

    private void clearSessionOperations() {
        // Nothing is cleared while a session file operation is active; otherwise the operations
        // are marked read before they are cleared.
        if (!fileOperations2.hasActiveSessionFileOperation()) {
            fileOperations2.markReadSessionFileOperations();
            fileOperations2.clearSessionFileOperations();
        }
    }

    private static JobFileOperation toIngestOperation(JobState state) {
        // The job type is not consulted, so a CLONE job also becomes an ingest operation.
        return JobFileOperation.Companion.createIngestOperation(state.getDeviceId(), state.getDeviceName(), state.getDeviceType(), true);
    }

    private void logCancelOperation(JobFileOperation operation) {
        logger.debug("cancel operation " + operation.getOperationType().name());
    }

    private xn.e_2 requestCancelOperation(JobFileOperation operation) {
        return fileOperations2.requestCancelOperationObservable(operation);
    }

    private void logOperationCanceled(FileOperation operation) {
        logger.debug("Operation canceled: {}", operation);
    }

    private void logCancelError(Throwable e) {
        logger.warn("Error while canceling operations: ", e);
    }

    @Override
    public void attachView(OperationsView operationsView) {
        super.attachView(operationsView);
        sessionStore.mute();
    }

    @Override
    public void detachView(OperationsView operationsView) {
        super.detachView(operationsView);
        sessionStore.unMute(false);
    }

    void handleBackPressed() {
        List<JobState> currentActiveIngestStates = deviceState2.getCurrentActiveIngestStates();
        // Only SHOW jobs are cancelled, but the dialog texts below are chosen from all active
        // jobs.
        List<JobState> toCancel = new ArrayList<>();

        for (JobState state : currentActiveIngestStates) {
            if (state.getState() == JobState.State.SHOW) {
                toCancel.add(state);
            }
        }
        // Mixed ingest and clone jobs get the combined dialog texts
        int titleRes = -1;
        int messageRes = -1;
        // Trace: with INGEST then CLONE, the first pass takes the ingest texts and the second
        // finds a different message, switches to the combined texts and stops. INGEST then INGEST
        // keeps the ingest texts. Other job types change nothing, so both ids stay -1 if no job is
        // INGEST or CLONE.
        for (JobState jobState : currentActiveIngestStates) {
            int tmpStringRes;
            switch (jobState.getJobType()) {
                case INGEST:
                    tmpStringRes = R.string.dialog_ingest_not_answered_message;
                    titleRes = R.string.dialog_ingest_not_answered_title;
                    break;
                case CLONE:
                    tmpStringRes = R.string.dialog_clone_not_answered_message;
                    titleRes = R.string.settings_clone;
                    break;
                default:
                    tmpStringRes = messageRes;
                    break;
            }
            // -1 means no message has been chosen yet, so the first typed job never triggers the
            // combined texts.
            if (messageRes != -1 && tmpStringRes != messageRes) {
                titleRes = R.string.dialog_ingest_clone_not_answered_title;
                messageRes = R.string.dialog_ingest_clone_not_answered_message;
                break;
            }
            messageRes = tmpStringRes;
        }
        // goBack is not called on this branch. The activity may call it later through the dialog's
        // second action and closeWithoutOperations.
        if (!toCancel.isEmpty()) {
            getView().showTasksNotAnsweredDialog(titleRes, messageRes);
            cancelOperations(toCancel);
        } else {
            getView().goBack();
        }
        clearSessionOperations();
    }

    void closeWithoutOperations() {
        getView().goBack();
    }

    @Override
    protected void setUpView() {
        Injector.getActivityComponent(InjectorKey.OperationsKey.INSTANCE).injectOperationsPresenter(this);
    }
}
