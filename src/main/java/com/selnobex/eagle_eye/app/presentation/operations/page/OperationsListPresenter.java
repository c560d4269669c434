package com.selnobex.eagle_eye.app.presentation.operations.page;

import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.JobState;
import com.selnobex.odonata.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.OperationsComponent;
import listitems.ActiveOperationItem;
import listitems.CompletedOperationItem;
import listitems.OperationItem;
import listitems.OperationsHeaderItem;
import app.presenter.BasePresenter;

/**
 * Builds the operations rows and sends them to the view. onStart subscribes to the job-state
 * stream and the file-operation stream, and both lead to refreshList, which reads current
 * snapshots from both models. The rows are job states first, then a header and the active
 * operations sorted by state, then a header and the completed operations sorted newest first. A
 * list goes to the view only if it differs from the last one sent, which is kept in items. A
 * failed operation that was shown as active keeps an error row for a while, with a keyed delayed
 * refresh.
 */
public class OperationsListPresenter extends BasePresenter<OperationsListView> {

    private static final Comparator<ActiveOperationItem> BY_STATE =
            (x, y) -> compareByState(x, y);
    private static final Comparator<CompletedOperationItem> BY_END_TIME =
            (x, y) -> compareByEndTime(x, y);

    com.selnobex.eagle_eye.app.data.android.system.SystemResources resourceHelper;

    HummingBirdDeviceStateModel deviceStateModel;

    FileOperationsModel fileOperationsModel;

    private final List<OperationItem> items = new ArrayList<>();

    @Override
    protected ScreenName getAnalyticsScreen() {
        return ScreenName.OPERATIONS_LIST;
    }

    @Override
    protected void setUpView() {
        Injector.getActivityComponent(InjectorKey.OperationsKey.INSTANCE)
                .injectOperationsPage(this);
    }

    @Override
    protected void onStart() {
        // The lists handed to the handlers are ignored; every update rebuilds from the models'
        // current state, so both streams lead to the same result.
        lifecycleHelper.subscribe(
                deviceStateModel.observeActiveJobStates().z(this::onJobStatesChanged),
                this::onJobStatesUpdated);

        lifecycleHelper.subscribe(
                fileOperationsModel.getFileOperationsObservable(),
                this::onFileOperationsUpdated);
    }

    // Executing operations go before queued ones.
    private static int compareByState(ActiveOperationItem x, ActiveOperationItem y) {
        boolean xQueuedOperation = x.getOperation().getState() == FileOperation.State.QUEUED;
        boolean xInProgressOperation = x.getOperation().getState() == FileOperation.State.EXECUTING;
        boolean yQueuedOperation = y.getOperation().getState() == FileOperation.State.QUEUED;
        boolean yInProgressOperation = y.getOperation().getState() == FileOperation.State.EXECUTING;

        // All other pairs compare equal, and Collections.sort is stable, so they keep their order:
        // queued A, executing B, queued C becomes B, A, C.
        if (xQueuedOperation && yInProgressOperation) {
            return 1;
        }
        if (xInProgressOperation && yQueuedOperation) {
            return -1;
        }

        return 0;
    }

    // Most recently finished operations first.
    private static int compareByEndTime(CompletedOperationItem x, CompletedOperationItem y) {
        long xEndTime = x.getOperation().getOperationStatistic().getEndTimeMillis();
        long yEndTime = y.getOperation().getOperationStatistic().getEndTimeMillis();
        // Arguments are reversed for descending order: end times 500 and 900 sort as 900, then
        // 500.
        return Long.compare(yEndTime, xEndTime);
    }

    private void onJobStatesUpdated(List jobStates) {
        refreshList();
    }

    private void onFileOperationsUpdated(List operations) {
        refreshList();
    }

    private void onJobStatesChanged(List<JobState> jobStates) {
        boolean scrollToTop = false;

        // One SHOW state is enough to request a scroll; an empty list requests none.
        for (JobState jobState : jobStates) {
            if (jobState.getState() == JobState.State.SHOW) {
                scrollToTop = true;
                break;
            }
        }

        if (scrollToTop) {
            getViewState().scrollToTop();
        }
    }

    private void refreshList() {
        rebuildList(deviceStateModel.getCurrentActiveIngestStates(),
                fileOperationsModel.getSessionFileOperations());
    }

    private void rebuildList(List<JobState> jobStates,
                             List<FileOperation> fileOperations) {
        // Job states lead the list in the model's order, unsorted.
        List<OperationItem> newItems = new ArrayList<>(jobStates);

        List<ActiveOperationItem> activeOperations = new ArrayList<>();
        List<CompletedOperationItem> completedOperations = new ArrayList<>();

        for (FileOperation operation : fileOperations) {
            final OperationItem listItem = toListItem(operation);

            // A null from toListItem (an invisible operation) matches neither check and is
            // dropped.
            if (listItem instanceof ActiveOperationItem) {
                activeOperations.add((ActiveOperationItem) listItem);
            } else if (listItem instanceof CompletedOperationItem) {
                completedOperations.add((CompletedOperationItem) listItem);
            }
        }

        // Each header is added only when its section has at least one row.
        if (!activeOperations.isEmpty()) {
            newItems.add(new OperationsHeaderItem(resourceHelper
                    .getString(R.string.operations_list_operations_header)));
            Collections.sort(activeOperations, BY_STATE);
            newItems.addAll(activeOperations);
        }

        if (!completedOperations.isEmpty()) {
            newItems.add(new OperationsHeaderItem(resourceHelper
                    .getString(R.string.operations_list_completed_operations_header)));
            Collections.sort(completedOperations, BY_END_TIME);
            newItems.addAll(completedOperations);
        }

        // Skips view updates when nothing changed; items gets its own copy, so the list handed to
        // the view is never changed here afterwards.
        if (!items.equals(newItems)) {
            getViewState().showOperations(newItems);
            items.clear();
            items.addAll(newItems);
        }
    }

    /**
     * Invisible operations give null, active ones a DEFAULT active row, and others a completed
     * row, except for the error case below.
     */
    private OperationItem toListItem(FileOperation operation) {
        if (!operation.isVisible()) {
            return null;
        }

        if (operation.isActive()) {
            return new ActiveOperationItem(operation,
                    ActiveOperationItem.OperationState.DEFAULT);
        }

        // The error handling applies only if the last sent list showed this operation as an active
        // row.
        if (operation.getState() == FileOperation.State.ERROR) {
            final OperationItem existingItem = findExistingItem(operation);

            // A just failed operation stays among the active ones, marked as failed,
            // until the delayed refresh for it has run.
            if (existingItem instanceof ActiveOperationItem) {
                // One key per operation id, so several failures can wait at once.
                final String errorLastId = "progress_error_" + operation.getId();

                // On the first rebuild after a failure the row is DEFAULT: a delayed refresh is
                // registered and the row turns ERROR. Later rebuilds keep the ERROR row while a
                // subscription exists under the key, and move it to completed once none does.
                if (((ActiveOperationItem) existingItem).getOperationState()
                        == ActiveOperationItem.OperationState.DEFAULT) {
                    scheduleDelayedRefresh(errorLastId);
                    return new ActiveOperationItem(operation,
                            ActiveOperationItem.OperationState.ERROR);
                } else if (!lifecycleHelper.hasSubscription(errorLastId)) {
                    return new CompletedOperationItem(operation);
                }

                return new ActiveOperationItem(operation,
                        ActiveOperationItem.OperationState.ERROR);
            }
        }

        // An error not previously shown as active, and every other inactive visible operation,
        // goes straight to the completed section.
        return new CompletedOperationItem(operation);
    }

    private OperationItem findExistingItem(FileOperation item) {
        for (OperationItem operationItem : items) {
            // && binds tighter than ||, so each instanceof check guards its own cast.
            if (operationItem instanceof ActiveOperationItem
                    && ((ActiveOperationItem) operationItem).getOperation().equals(item)
                    || operationItem instanceof CompletedOperationItem
                    && ((CompletedOperationItem) operationItem).getOperation().equals(item)) {
                return operationItem;
            }
        }

        return null;
    }

    private void scheduleDelayedRefresh(String key) {
        // The key registered here is the one toListItem checks with hasSubscription.
        lifecycleHelper.subscribeWithKey(key, xn.e_2.Y0(1000L, TimeUnit.MILLISECONDS)
                .C(this::refreshList), bo.d_2.a());
    }
}
