/*
 * Tracks the app's file operations and moves each one through its states. propagateOperation is
 * the entry used by callers, the notification listener, the firmware and app-update manager
 * subscriptions and the connection and ingest events. For each reported operation it updates file
 * locks through fileStateInteractor, the destination mode through explorerAppearanceInteractor and
 * the outcome subjects, then builds a new set for fileOperationSubject and passes a list copy to
 * notificationsDelegate. The constructor wires subscribers to those outcome subjects for
 * analytics, error handling and the two managers. Shared state is the operation set, the single
 * SELECT_DESTINATION operation, the session set of visible operations and the finished, still
 * unread ingests.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import android.text.TextUtils;

import app.analytics.AnalyticsHelper;
import app.analytics.BaseAnalyticsHelper;
import com.selnobex.eagle_eye.app.data.network.response.control_api.ingest.IngestVolumeStatus;
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobType;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo;
import app.delegates.NotificationsDelegate;
import app.device.RequestManager;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.EventStatus;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.FileActionType;
import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.JobError;
import com.selnobex.eagle_eye.app.domain.model.entities.JobFileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.entities.SimpleOpenableSource;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.exception.OperationPartiallyDone;
import app.explorer.FileExplorerAppearanceInteractor;
import app.explorer.FileStateInteractor;
import app.image.helper.FileOperationUtils;
import app.manager.AppUpdateManager;
import app.manager.FirmwareUpgradeManager;
import app.fenbelor.ErrorInteractor;
import app.fenbelor.CybeRexBackupInteractor;
import app.util.CallUtils;
import app.util.CollectionUtils;
import app.util.SourceChecks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import no.a_2;
import no.b_2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * firmwareUpgradeManager and appUpdateManager may be null; their subscriptions are then skipped.
 * The two interactors arrive later through setters, and each use of them goes through
 * CallUtils.ifPresent.
 */
public class FileOperationsModel {
    private final HummingBirdDeviceStateModel deviceState;
    private final RequestManager rxHelper;
    private final ErrorInteractor errorInteractor;
    private final FirmwareUpgradeManager upgradeManager;
    private final AppUpdateManager appUpdateManager;
    private final NotificationsDelegate notificationsDelegate;
    private final AnalyticsHelper analyticsHelper;
    private final CybeRexBackupInteractor cybeRexBackupInteractor;

    private FileExplorerAppearanceInteractor explorerAppearanceInteractor;
    private FileStateInteractor fileStateInteractor;

    /**
     * Starts with an empty HashSet. propagateOperation never changes this set in place: it copies
     * the set, edits the copy and passes the copy to c(), so a list handed out earlier keeps its
     * contents.
     */
    private a_2<Set<FileOperation>> fileOperationSubject = a_2.n1(new HashSet<>());

    /**
     * Fed only from propagateOperation's EXECUTING case, before the operation falls through to
     * QUEUED.
     */
    private a_2<FileOperation> startedOperationsSubject = a_2.m1();
    /**
     * The three outcome subjects below are merged by observeAllFinishedOperations, which drives
     * both cancel-and-wait methods and the manager subscriptions.
     */
    private a_2<FileOperation> canceledOperationsSubject = a_2.m1();
    private a_2<FileOperation> completeOperationsSubject = a_2.m1();
    /**
     * Read with a skip count in observeFailedOperations(boolean), so the error subscription can
     * pass over a value it already holds.
     */
    private a_2<FileOperation> failedOperationsSubject = a_2.m1();
    /**
     * Fed by requestCancelOperation before any local state change; the firmware and app-update
     * subscriptions filter it for DOWNLOAD operations.
     */
    private a_2<FileOperation> requestedCancelOperationsSubject = a_2.m1();

    /**
     * Receives ingests confirmed as read, either from handleIngestPropagateOperation or after an
     * ejected device's ingest is marked read.
     */
    private a_2<JobFileOperation> readIngestsSubject = a_2.m1();

    private b_2<MergeFilesRequest> mergeFilesSubject = b_2.m1();
    /**
     * Fed by checkIngestIncrementalNoFiles when a visible job operation finishes with zero total
     * items.
     */
    private b_2<JobFileOperation> ingestNoFilesSubject = b_2.m1();

    private final b_2<ExplorerItem> renameRequestSubject = b_2.m1();
    private final b_2<ExplorerItem> makeFolderRequestSubject = b_2.m1();

    /**
     * Completed ingests the user has not read yet. onOperationFinished adds to it without
     * duplicates, and handleIngestPropagateOperation removes an entry once a later report says it
     * was read. subscribeToEjectedDevices loops over a copy of it.
     */
    private List<FileOperation> finishedIngestOperations = Collections.synchronizedList(new LinkedList<>());

    /**
     * Visible operations that reached EXECUTING or QUEUED. An entry leaves through
     * removeSessionFileOperation, or through clearSessionFileOperations when the operation set is
     * empty and exactly one session entry remains.
     */
    private final Set<FileOperation> sessionFileOperations = new HashSet<>();

    private static final Logger log = LoggerFactory.getLogger("FileOperationsModel");

    /**
     * At most one operation waits here for the user to pick a destination; set in the
     * SELECT_DESTINATION case, cleared by disableSelectDestinationModeIfNeeded.
     */
    private FileOperation selectDestinationOperation;

    public FileOperationsModel(HummingBirdDeviceStateModel hummingBirdDeviceStateModel, RequestManager rxHelper,
                               ErrorInteractor errorInteractor, FirmwareUpgradeManager firmwareUpgradeManager,
                               AnalyticsHelper analyticsHelper, NotificationsDelegate notificationsDelegate,
                               AppUpdateManager appUpdateManager, CybeRexBackupInteractor cybeRexBackupInteractor) {
        this.deviceState = hummingBirdDeviceStateModel;
        this.rxHelper = rxHelper;
        this.errorInteractor = errorInteractor;
        this.upgradeManager = firmwareUpgradeManager;
        this.analyticsHelper = analyticsHelper;
        this.notificationsDelegate = notificationsDelegate;
        this.appUpdateManager = appUpdateManager;
        this.cybeRexBackupInteractor = cybeRexBackupInteractor;

        // Subscriptions start before the setters run, so events arriving this early find both
        // interactors still null.
        subscribeToAll();
        // The listener is only registered when a delegate was supplied.
        CallUtils.ifPresent(notificationsDelegate, this::initNotificationListener);
    }

    private void handleDestinationMode(boolean isDestinationMode) {
        CallUtils.ifPresent(explorerAppearanceInteractor, interactor -> interactor.updateDestinationMode(isDestinationMode));
    }

    private void handleRequestedCanceledOperations(FileOperation requestedCancelledOperation) {
        CallUtils.ifPresent(explorerAppearanceInteractor, interactor -> interactor.handleCancelledOperation(requestedCancelledOperation));
    }

    private void restoreListFilesBeforeOperation(FileOperation fileOperation) {
        CallUtils.ifPresent(explorerAppearanceInteractor, interactor -> interactor.restoreListFilesBeforeOperation(fileOperation));
    }

    /**
     * subscribeToDevicesChanged clears isNeedReturn before cancelling, so an operation whose
     * source vanished does not restore the earlier file list.
     */
    private void returnToPreviousFolderIfNeeded(FileOperation fileOperation) {
        if (fileOperation.isNeedReturn()) {
            restoreListFilesBeforeOperation(fileOperation);
        }
    }

    /**
     * Acts only when the given operation has the same id as the pending destination operation. It
     * then leaves destination mode, drops the stored operation and, when isCanceled is true,
     * restores the earlier list if the operation asks for it. READY_TO_BE_QUEUED passes true here
     * as well as CANCELED.
     */
    private void disableSelectDestinationModeIfNeeded(FileOperation fileOperation, boolean isCanceled) {
        if (selectDestinationOperation != null &&
                selectDestinationOperation.getId() == fileOperation.getId()) {
            handleDestinationMode(false);
            selectDestinationOperation = null;
            if (isCanceled) {
                returnToPreviousFolderIfNeeded(fileOperation);
            }
        }
    }

    /**
     * Shared cleanup for CANCELED, ERROR and DONE, run after the matching outcome subject has been
     * fed and before the operation is removed from the new set.
     */
    private void onOperationFinished(FileOperation finishedOperation) {
        disableSourceFilesLockAndUsedState(finishedOperation);
        // Clears the used reason on the destination's parent directories that the
        // READY_TO_BE_QUEUED case set.
        changeParentDirectoriesUsedReason(finishedOperation.getDestination(), false, finishedOperation.getOperationType());
        // Ingests are exempt from propagateOperation's duplicate guard, so the same completed
        // ingest can arrive more than once; the contains check keeps one entry per ingest.
        if (finishedOperation.isCompleteUnreadIngest() && !finishedIngestOperations.contains(finishedOperation)) {
            log.debug("New finished unread ingest. Save it to special list");
            finishedIngestOperations.add(finishedOperation);
        }
        deviceState.refreshDevices();
        CallUtils.ifPresent(notificationsDelegate, delegate -> delegate.onOperationRemoved(finishedOperation));
        // An ingest or clone that found nothing to copy leaves the session set. A visible job
        // operation with zero items also triggers ingestNoFilesSubject in the DONE case.
        if (FileOperationUtils.isIngestOrClone(finishedOperation) && finishedOperation.getTotalItems() == 0) {
            removeSessionFileOperation(finishedOperation);
        }
    }

    /**
     * Unlocks the operation's source items, then walks up from the first source's parent to the
     * root. It unlocks each ancestor unless an executing or queued operation has that ancestor as
     * its first source's parent. Example: after copying /a/b/x, b stays locked only if another
     * running operation's first source sits directly in b; a and the root are checked in the same
     * way.
     */
    private void disableSourceFilesLockAndUsedState(FileOperation removedOperation) {
        CallUtils.ifPresent(fileStateInteractor, interactor -> {
            FileOperation.Type operationType = removedOperation.getOperationType();
            interactor.changeFilesLock(removedOperation.getSource(), false, operationType);
            // An empty source list leaves no parent, and the walk is skipped.
            ExplorerItem parent = removedOperation.getSource().isEmpty()
                    ? null
                    : removedOperation.getSource().get(0).getParent();
            while (parent != null) {
                boolean isParentUsed = isParentUsedAnotherOperation(parent);
                if (!isParentUsed) {
                    interactor.changeFilesLock(Collections.singletonList(parent), false, operationType);
                }
                parent = parent.getParent();
            }
        });
    }

    /**
     * Considers only EXECUTING and QUEUED operations in the current set. It compares the direct
     * parent of each one's first source with Objects.equals, so deeper nesting under the same
     * ancestor does not count.
     */
    private boolean isParentUsedAnotherOperation(ExplorerItem parent) {
        List<FileOperation> activeOperations = getExecutingOperations();
        FileOperation currentOperation;
        Iterator<FileOperation> iterator = activeOperations.iterator();
        while (iterator.hasNext()) {
            currentOperation = iterator.next();
            ExplorerItem currentOperationParent = currentOperation.getSource().isEmpty()
                    ? null
                    : currentOperation.getSource().get(0).getParent();
            if (Objects.equals(parent, currentOperationParent)) {
                return true;
            }
        }
        return false;
    }

    private void changeParentDirectoriesUsedReason(ExplorerItem item, boolean lock, FileOperation.Type operationType) {
        CallUtils.ifPresent(fileStateInteractor, interactor -> interactor.changeParentDirectoriesUsedReason2(item, lock, operationType));
    }

    /**
     * showLockIndicator is true for both callers, which are the SELECT_DESTINATION and
     * READY_TO_BE_QUEUED cases.
     */
    private void changeFilesLockAndUsedState(List<ExplorerItem> explorerItemList, boolean lock,
                                             FileOperation.Type operationType, boolean showLockIndicator) {
        CallUtils.ifPresent(fileStateInteractor, interactor ->
                interactor.changeFilesLockAndUsedState2(explorerItemList, lock, operationType, showLockIndicator));
    }

    /**
     * Four subscriptions share one filter. Ingest and clone operations, CACHE operations and any
     * operation that BaseAnalyticsHelper.toAnalyticsOperation maps to null send nothing. The rest
     * send the event status that matches the subject. Errors in a handler are logged only.
     */
    protected void subscribeToOperationAnalyticsEvents() {
        observeStartedOperations().K0(operation -> {
            FileActionType operationType = BaseAnalyticsHelper.toAnalyticsOperation(operation);
            if (FileOperationUtils.isIngestOrClone(operation) || operation.getOperationType() == FileOperation.Type.CACHE ||
                    operationType == null) {
                return;
            }
            analyticsHelper.sendOperation(operationType, EventStatus.STARTED);
        }, e -> log.error("error", e));

        observeCanceledOperations().K0(operation -> {
            FileActionType operationType = BaseAnalyticsHelper.toAnalyticsOperation(operation);
            if (FileOperationUtils.isIngestOrClone(operation) || operation.getOperationType() == FileOperation.Type.CACHE ||
                    operationType == null) {
                return;
            }
            analyticsHelper.sendOperation(operationType, EventStatus.CANCELLED);
        }, e -> log.error("error", e));

        observeCompleteOperations().K0(operation -> {
            FileActionType operationType = BaseAnalyticsHelper.toAnalyticsOperation(operation);
            if (FileOperationUtils.isIngestOrClone(operation) || operation.getOperationType() == FileOperation.Type.CACHE ||
                    operationType == null) {
                return;
            }
            analyticsHelper.sendOperation(operationType, EventStatus.COMPLETED);
        }, e -> log.error("error", e));

        observeFailedOperations().K0(operation -> {
                    FileActionType operationType = BaseAnalyticsHelper.toAnalyticsOperation(operation);
                    if (FileOperationUtils.isIngestOrClone(operation) || operation.getOperationType() == FileOperation.Type.CACHE ||
                            operationType == null) {
                        return;
                    }
                    analyticsHelper.sendOperation(operationType, EventStatus.FAILED);
                },
                e -> log.error("error", e));
    }

    /**
     * Only a JobFileOperation that is visible and has zero total items counts; it is called from
     * the DONE case alone.
     */
    private void checkIngestIncrementalNoFiles(FileOperation fileOperation) {
        if (fileOperation instanceof JobFileOperation) {
            if (fileOperation.getTotalItems() == 0 && fileOperation.isVisible()) {
                ingestNoFilesSubject.c((JobFileOperation)fileOperation);
            }
        }
    }

    /**
     * Conflict requests are only forwarded; observerMergeFilesRequests subscribers decide how to
     * merge.
     */
    public void onFileNamesConflict(MergeFilesRequest request) {
        mergeFilesSubject.c(request);
    }

    /**
     * Returns a copy, so callers cannot change the session set.
     */
    public List<FileOperation> getSessionFileOperations() {
        return new ArrayList<>(sessionFileOperations);
    }

    public void clearSessionFileOperations() {
        sessionFileOperations.clear();
    }

    public boolean hasActiveSessionFileOperation() {
        for (FileOperation sessionFileOperation : sessionFileOperations) {
            if (sessionFileOperation.isActive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the read flag locally on every session operation. For an ingest or clone, which is cast
     * to JobFileOperation, it also asks the device to mark the job read; the outcome is only
     * logged and the session set stays unchanged.
     */
    public void markReadSessionFileOperations() {
        for (FileOperation sessionFileOperation : sessionFileOperations) {
            sessionFileOperation.setRead(true);
            if (FileOperationUtils.isIngestOrClone(sessionFileOperation)) {
                String jobId = ((JobFileOperation) sessionFileOperation).getJobId();
                rxHelper.subscribeWithErrorUntracked(deviceState.getMarkIngestReadObservable(jobId),
                        v -> log.debug("Marking of the read job was successfully"),
                        e -> log.warn("Error while marking of the read job: ", e));
            }
        }
    }

    /**
     * Scans the current operation set; operations that have already left the set through the
     * finishing cases are not seen.
     */
    public boolean hasOperationByType(FileOperation.Type operationType) {
        Set<FileOperation> existingOperations = fileOperationSubject.p1();
        for (FileOperation fileOperation : existingOperations) {
            if (fileOperation.getOperationType() == operationType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the operation with equalsWithState against p1() of the canceled, failed and complete
     * subjects. propagateOperation uses this to drop a repeated finished report for non-job
     * operations.
     */
    private boolean hasOperationBeenFinished(FileOperation fileOperation) {
        return fileOperation.equalsWithState(canceledOperationsSubject.p1())
                || fileOperation.equalsWithState(failedOperationsSubject.p1())
                || fileOperation.equalsWithState(completeOperationsSubject.p1());
    }

    /**
     * Order matters here. The duplicate guard runs first, then the job-specific handling, which
     * may consume the report, then the state switch on a copy of the set, then the backup side
     * effect, and last the publish. The early returns leave the published set and the delegate
     * untouched.
     */
    public void propagateOperation(FileOperation fileOperation) throws IllegalArgumentException {
        log.debug("new operation {}", fileOperation);

        // Ingest and clone reports pass this guard and are filtered by
        // handleIngestPropagateOperation instead.
        if (hasOperationBeenFinished(fileOperation) && !FileOperationUtils.isIngestOrClone(fileOperation)) {
            log.warn("propagateOperation, complete operation '{}' is duplicated, ignore", fileOperation);
            return;
        }

        if (fileOperation instanceof JobFileOperation) {
            // Runs for every job report, even one that is consumed just below.
            disappearIngestOfferIfNeeded((JobFileOperation) fileOperation);
            // A completed job that handleIngestPropagateOperation claims never reaches the switch,
            // so it is neither published nor cleaned up again.
            if (fileOperation.isCompleted() && handleIngestPropagateOperation((JobFileOperation) fileOperation)) {
                return;
            }
        }

        // Working copy; the removals below rely on FileOperation equality matching the stored
        // instance.
        Set<FileOperation> newFileOperations = new HashSet<>(fileOperationSubject.p1());
        switch (fileOperation.getState()) {
            case SELECT_DESTINATION: {
                // A second operation that wants a destination while one is pending is dropped with
                // a warning, and nothing is published.
                if (selectDestinationOperation != null) {
                    log.warn("Can not store more than one operation with SELECT_DESTINATION status");
                    return;
                }
                changeFilesLockAndUsedState(fileOperation.getSource(), true,
                        fileOperation.getOperationType(), true);
                selectDestinationOperation = fileOperation;
                newFileOperations.add(fileOperation);
                handleDestinationMode(true);
                break;
            }

            // Locks the sources with the indicator, marks the destination's parent directories as
            // used, and closes destination mode if this operation was the pending one.
            case READY_TO_BE_QUEUED: {
                changeFilesLockAndUsedState(fileOperation.getSource(), true,
                        fileOperation.getOperationType(), true);
                changeParentDirectoriesUsedReason(fileOperation.getDestination(), true, fileOperation.getOperationType());
                disableSelectDestinationModeIfNeeded(fileOperation, true);
                newFileOperations.add(fileOperation);
                break;
            }

            // intentionally missing break statement
            case EXECUTING: {
                startedOperationsSubject.c(fileOperation);
            }
            case QUEUED: {
                newFileOperations.add(fileOperation);
                // Hidden operations stay in the operation set but are not tracked for the session.
                if (fileOperation.isVisible()) {
                    sessionFileOperations.add(fileOperation);
                }
                break;
            }

            // Turns destination mode off and restores the earlier file list when needed. It then
            // feeds the canceled subject before onOperationFinished releases locks.
            case CANCELED: {
                disableSelectDestinationModeIfNeeded(fileOperation, true);
                canceledOperationsSubject.c(fileOperation);
                onOperationFinished(fileOperation);
                newFileOperations.remove(fileOperation);
                break;
            }

            // Unlike CANCELED, an error does not touch destination mode.
            case ERROR: {
                failedOperationsSubject.c(fileOperation);
                onOperationFinished(fileOperation);
                newFileOperations.remove(fileOperation);
                break;
            }

            case DONE: {
                completeOperationsSubject.c(fileOperation);
                // Must run before onOperationFinished, which may drop a zero-item ingest from the
                // session set.
                checkIngestIncrementalNoFiles(fileOperation);
                onOperationFinished(fileOperation);
                newFileOperations.remove(fileOperation);
                break;
            }

            default: {
                log.error("Unknown file operation state: {}", fileOperation.getState());
                break;
            }
        }

        // Example: a single copy finishes, the new set is empty and the session holds only that
        // copy, so the session is cleared. With two session entries it is kept, and
        // removeSessionFileOperation or clearSessionFileOperations must be used.
        if (newFileOperations.isEmpty() && sessionFileOperations.size() == 1) {
            clearSessionFileOperations();
        }

        // Applies only when the first source item belongs to the proof-sheets virtual directory. A
        // completed operation starts a backup, and one entering READY_TO_BE_QUEUED cancels it.
        if (!fileOperation.getSource().isEmpty() &&
                VirtualDirectory.PROOF_SHEETS.getSourceId().equals(fileOperation.getSource().get(0).getSource().getId())) {
            if (fileOperation.isCompleted()) {
                cybeRexBackupInteractor.startBackup();
            } else if (fileOperation.getState() == FileOperation.State.READY_TO_BE_QUEUED) {
                cybeRexBackupInteractor.cancelBackup();
            }
        }

        // The delegate gets its own list copy, taken after the new set is handed to c().
        fileOperationSubject.c(newFileOperations);
        CallUtils.ifPresent(notificationsDelegate, delegate -> delegate.onOperationsChanged(new ArrayList<>(newFileOperations)));
    }

    /**
     * Returns true to swallow a completed job report when the job is not in the current set and is
     * neither preparatory nor a check operation. A finished ingest held in the unread list is
     * forgotten and announced once it reports read, and ignored while unread. An unknown ingest is
     * marked read on the device when it has a job id. Returns false for other reports, such as a
     * completed job still in the set, which then goes through the DONE case.
     */
    private boolean handleIngestPropagateOperation(JobFileOperation ingestOperation) {
        if (!fileOperationSubject.p1().contains(ingestOperation)
                && !ingestOperation.isPreparatory() && !ingestOperation.isCheckOperation()) {
            if (finishedIngestOperations.contains(ingestOperation)) {
                if (ingestOperation.isRead()) {
                    log.debug("Ingest was read. Notify subscribers and forget it.");
                    readIngestsSubject.c(ingestOperation);
                    finishedIngestOperations.remove(ingestOperation);
                } else {
                    log.debug("Ingest is finished, but still not read. Ignore..");
                }
                return true;
            } else {
                log.debug("Unknown complete ingest. Ignore it!");
                if (!TextUtils.isEmpty(ingestOperation.getJobId())) {
                    rxHelper.subscribeWithError(deviceState.getMarkIngestReadObservable(ingestOperation.getJobId()), w ->
                            log.debug("Unknown ingest was marked read"),
                            e -> log.debug("Failed to mark read unknown ingest", e));
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the device's job offer when the job is READY_TO_BE_QUEUED, active or cancelled and
     * has an operation type, device id and device type. Because it runs before the switch, the
     * offer disappears as soon as the job is prepared or starts.
     */
    private void disappearIngestOfferIfNeeded(JobFileOperation ingestOperation) {

        boolean isJobOperationCancelled = ingestOperation.getState() == FileOperation.State.READY_TO_BE_QUEUED ||
                ingestOperation.isActive() ||
                ingestOperation.isCancelled();

        boolean ingestOperationHasEssentialData = ingestOperation.getOperationType() != null &&
                ingestOperation.getDeviceId() != null && ingestOperation.getDeviceType() != null;

        if (isJobOperationCancelled &&
                ingestOperationHasEssentialData) {
            // The offer to clear is described as a canceled JobState built from the operation's
            // type and a SimpleOpenableSource of its device fields.
            JobState.Type jobType = JobState.Type.Companion.valueOf(ingestOperation.getOperationType());
            SimpleOpenableSource source = new SimpleOpenableSource(ingestOperation.getDeviceId(),
                    ingestOperation.getDeviceType(), null, ingestOperation.getDeviceName());
            JobState canceledJob = JobState.Companion.canceledState(source, jobType);
            deviceState.disappearJobOffer(canceledJob);
        }
    }

    /**
     * The returned list is a copy of the operation set taken right after propagateOperation,
     * inside the callable.
     */
    public xn.e_2<List<FileOperation>> propagateOperationObservable(FileOperation fileOperation) {
        return xn.e_2.R(() -> {
            propagateOperation(fileOperation);
            return new ArrayList<>(fileOperationSubject.p1());
        });
    }

    public void release() {
        rxHelper.clearAll();
    }

    /**
     * Rebuilds the set without every entry equal to the given operation; an operation not present
     * leaves the set as it was.
     */
    public void removeSessionFileOperation(FileOperation fileOperation) {
        Set<FileOperation> updatedSessionOperations = new HashSet<>();
        for (FileOperation sessionFileOperation : sessionFileOperations) {
            if (!sessionFileOperation.equals(fileOperation)) {
                updatedSessionOperations.add(sessionFileOperation);
            }
        }

        sessionFileOperations.clear();
        sessionFileOperations.addAll(updatedSessionOperations);
    }

    public xn.e_2<List<FileOperation>> getFileOperationsObservable() {
        return fileOperationSubject.b().l0().b0(ArrayList::new);
    }

    /**
     * Returns true at once when no operation matches. Otherwise the lambdas request cancellation
     * of each matched operation, remove each finished operation reported by
     * observeAllFinishedOperations from the local list, and map to whether that list is now empty.
     * The list is a fresh ArrayList, so removing from it does not touch the model's set.
     */
    public xn.e_2<Boolean> cancelDeviceOperations(List<String> ids) {
        final List<FileOperation> operations = getOperationsByDeviceId(ids, null);

        if (operations.isEmpty()) {
            return xn.e_2.W(true);
        }

        return observeAllFinishedOperations()
                .A(() -> {
                    for (FileOperation operation : operations) {
                        log.debug("Request operation cancellation: {}", operation);
                        requestCancelOperation(operation);
                    }
                })
                .z(operation -> {
                    log.debug("Operation cancelled: {}", operation);
                    operations.remove(operation);
                })
                .b0(operation -> operations.isEmpty())
                .U0(e -> e);
    }

    /**
     * Covers the device itself plus each volume id, so operations touching any volume of the
     * device are cancelled too.
     */
    public xn.e_2<Boolean> cancelDeviceOperations(FileSource fileSource) {
        List<String> cancelIds = new ArrayList<>();
        cancelIds.add(fileSource.getDeviceId());
        if (fileSource.getVolumes() != null) {
            for (VolumeDto volume : fileSource.getVolumes()) {
                cancelIds.add(volume.getId());
            }
        }
        return cancelDeviceOperations(cancelIds);
    }

    public List<FileOperation> getOperationsByDeviceId(String id) {
        return getOperationsByDeviceId(Collections.singletonList(id), null);
    }

    public List<FileOperation> getOperationsByDeviceId(String id, FileOperation.State state) {
        return getOperationsByDeviceId(Collections.singletonList(id), state);
    }

    /**
     * A job operation matches on its device id; other matches use the destination's source id or
     * any source item's source id, each checked against the state when state is not null.
     * Collecting into a HashSet stops an operation matching several ids from appearing twice, and
     * the result order follows the set.
     */
    public List<FileOperation> getOperationsByDeviceId(List<String> ids, FileOperation.State state) {
        Set<FileOperation> operations = new HashSet<>();
        Set<FileOperation> existingOperations = fileOperationSubject.p1();
        if (existingOperations == null) {
            return new ArrayList<>(operations);
        }
        for (FileOperation operation : existingOperations) {
            if ((operation instanceof JobFileOperation && ids.contains(((JobFileOperation) operation).getDeviceId())) ||
                    (operation.getDestination() != null && ids.contains(operation.getDestination().getSource().getId())
                            && (state == null || operation.getState() == state))) {
                operations.add(operation);
            }
            List<ExplorerItem> source = operation.getSource();
            // Items are skipped when the operation has no source list.
            if (source == null) {
                continue;
            }
            for (ExplorerItem file : source) {
                if (ids.contains(file.getSource().getId()) && (state == null || operation.getState() == state)) {
                    operations.add(operation);
                }
            }
        }
        return new ArrayList<>(operations);
    }

    /**
     * TextUtils.equals lets a null id match a job whose id is null; the first match in set order
     * wins, and null is returned when nothing matches.
     */
    public JobFileOperation getJobOperationBy(String id) {
        final List<FileOperation> allOperations = getAllOperations();
        for (FileOperation operation : allOperations) {
            if (operation instanceof JobFileOperation && TextUtils.equals(((JobFileOperation) operation).getJobId(), id)) {
                return (JobFileOperation) operation;
            }
        }
        return null;
    }

    public List<FileOperation> getExecutingOperations() {
        return getOperationsByState(FileOperation.State.EXECUTING, FileOperation.State.QUEUED);
    }

    /**
     * An operation is added once for each state it matches, so passing the same state twice lists
     * it twice.
     */
    public List<FileOperation> getOperationsByState(FileOperation.State... states) {
        List<FileOperation> operations = new ArrayList<>();
        Set<FileOperation> existingOperations = fileOperationSubject.p1();
        if (existingOperations == null) {
            return operations;
        }

        for (FileOperation operation : existingOperations) {
            for (FileOperation.State state : states) {
                if (operation.getState() == state) {
                    operations.add(operation);
                }
            }
        }

        return operations;
    }

    public FileOperation getSelectDestinationOperation() {
        return selectDestinationOperation;
    }

    /**
     * Returns copies made by createCopy, and an empty list when there is no pending operation or
     * it has no sources.
     */
    public List<ExplorerItem> getSelectDestinationSources() {
        List<ExplorerItem> selectedSources = new ArrayList<>();

        if (selectDestinationOperation == null) {
            return selectedSources;
        }

        if (selectDestinationOperation.getSource() == null) {
            return selectedSources;
        }

        for (ExplorerItem item : selectDestinationOperation.getSource()) {
            selectedSources.add(item.createCopy());
        }
        return selectedSources;
    }

    /**
     * Null when there is no pending operation or its source list is null or empty.
     */
    public ExplorerItem getSelectDestinationSourceParent() {
        if (selectDestinationOperation == null) {
            return null;
        }

        List<ExplorerItem> sources = selectDestinationOperation.getSource();
        if (sources == null || sources.size() == 0) {
            return null;
        }

        ExplorerItem selectDestinationFile = sources.get(0);
        return selectDestinationFile.getParent();
    }

    /**
     * Looks the job up again by job id in the current set. A job that has left the set counts as
     * cancelled, just like one in CANCELED. Non-job operations give false.
     */
    public boolean isJobActuallyCancelled(FileOperation fileOperation) {
        if (!(fileOperation instanceof JobFileOperation)) {
            return false;
        }

        final JobFileOperation actualIngestOperation = getJobOperationBy(((JobFileOperation) fileOperation).getJobId());
        log.debug("Ingest operation: {}", actualIngestOperation);
        return actualIngestOperation == null || actualIngestOperation.getState() == FileOperation.State.CANCELED;
    }

    public xn.e_2<JobFileOperation> observeIngestNoFiles() {
        return ingestNoFilesSubject.b();
    }

    public xn.e_2<FileOperation> observeAllFinishedOperations() {
        return observeCanceledOperations()
                .g0(observeCompleteOperations())
                .g0(observeFailedOperations());
    }

    public xn.e_2<FileOperation> observeCanceledOperations() {
        return canceledOperationsSubject.b();
    }

    public xn.e_2<FileOperation> observeCompleteOperations() {
        return completeOperationsSubject.b();
    }

    public xn.e_2<FileOperation> observeFailedOperations() {
        return observeFailedOperations(false);
    }

    /**
     * The skip count passed to F0 is 1 only when failedOperationsSubject.r1() is true and
     * shouldSkipOnce is set, otherwise 0. subscribeToErrors passes true.
     */
    public xn.e_2<FileOperation> observeFailedOperations(boolean shouldSkipOnce) {
        final boolean hasFailedValue = failedOperationsSubject.r1();
        return failedOperationsSubject.F0(hasFailedValue && shouldSkipOnce ? 1 : 0).b();
    }

    public xn.e_2<FileOperation> observeStartedOperations() {
        return startedOperationsSubject.b();
    }

    public xn.e_2<JobFileOperation> observeReadIngests() {
        return readIngestsSubject.b();
    }

    public xn.e_2<MergeFilesRequest> observerMergeFilesRequests() {
        return mergeFilesSubject.b();
    }

    public xn.e_2<ExplorerItem> observeRenameRequests() {
        return renameRequestSubject.b();
    }

    public xn.e_2<ExplorerItem> observeMakeFolderRequests() {
        return makeFolderRequestSubject.b();
    }

    public xn.e_2<FileOperation> observeRequestedCancelOperations() {
        return requestedCancelOperationsSubject.b().l0();
    }

    public void sendRenameRequest(ExplorerItem fileExplorerItem) {
        renameRequestSubject.c(fileExplorerItem);
    }

    public void sendMakeFolderRequest(ExplorerItem fileExplorerItem) {
        makeFolderRequestSubject.c(fileExplorerItem);
    }

    /**
     * Forces CANCELED, so propagateOperation runs the full cancel path, even for an operation that
     * was executing.
     */
    public void notifyOperationCancelled(FileOperation fileOperation) {
        fileOperation.setState(FileOperation.State.CANCELED);
        propagateOperation(fileOperation);
    }

    /**
     * Always signals the request and tells the explorer. Only operations not yet queued
     * (SELECT_DESTINATION or READY_TO_BE_QUEUED) are cancelled locally. For other states the
     * request subject is the only signal, and the firmware and app-update subscriptions set
     * CANCELED on their DOWNLOAD operations.
     */
    public void requestCancelOperation(FileOperation fileOperation) {
        requestedCancelOperationsSubject.c(fileOperation);
        handleRequestedCanceledOperations(fileOperation);
        if (fileOperation.getState() == FileOperation.State.SELECT_DESTINATION ||
                fileOperation.getState() == FileOperation.State.READY_TO_BE_QUEUED) {
            fileOperation.setState(FileOperation.State.CANCELED);
            propagateOperation(fileOperation);
        }
    }

    public xn.e_2<FileOperation> requestCancelOperationObservable(FileOperation fileOperation) {
        return xn.e_2.R(() -> {
            requestCancelOperation(fileOperation);
            return fileOperation;
        });
    }

    /**
     * Reads the stored pending operation, not the published set.
     */
    public boolean isSelectDestinationForMove() {
        return selectDestinationOperation != null &&
                selectDestinationOperation.getOperationType() == FileOperation.Type.MOVE;
    }

    /**
     * Scans the published set, so it can differ from getSelectDestinationOperation while a
     * propagate call is under way.
     */
    public boolean isSelectDestinationOperationShowed() {
        Set<FileOperation> existingOperations = fileOperationSubject.p1();
        if (existingOperations != null) {
            for (FileOperation operation : existingOperations) {
                if (operation.getState() == FileOperation.State.SELECT_DESTINATION) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setFileStateInteractor(FileStateInteractor fileStateInteractor) {
        this.fileStateInteractor = fileStateInteractor;
    }

    public void setExplorerAppearanceInteractor(FileExplorerAppearanceInteractor interactor) {
        explorerAppearanceInteractor = interactor;
    }

    /**
     * Copy of the current set, or an empty list when p1() gives null.
     */
    public List<FileOperation> getAllOperations() {
        Set<FileOperation> fileOperations = fileOperationSubject.p1();
        return fileOperations == null
                ? Collections.emptyList()
                : new ArrayList<>(fileOperations);
    }

    /**
     * Cancels external operations only when isSafeToDisconnect() returns false; the outcome of the
     * cancel chain is only logged.
     */
    private void handleDeviceDisconnected() {
        if (!deviceState.isSafeToDisconnect()) {
            rxHelper.subscribeWithError(cancelExternalOperations(),
                    canceledOperation -> log.info("External operation canceled"),
                    error -> log.warn("Error occurred while observing cancelling of external operations: ", error));
        }
    }

    /**
     * The check-job operation goes through the job branch of propagateOperation.
     */
    private void handleDeviceConnected() {
        propagateOperation(JobFileOperation.Companion.createCheckJobOperation());
    }

    /**
     * Same request-then-wait pattern as cancelDeviceOperations, applied to
     * getExternalExecutingOperations.
     */
    public xn.e_2<Boolean> cancelExternalOperations() {
        final List<FileOperation> operations = getExternalExecutingOperations();
        if (operations.isEmpty()) {
            return xn.e_2.W(true);
        }
        return observeAllFinishedOperations()
                .A(() -> {
                    for (FileOperation operation : operations) {
                        log.debug("Request operation cancellation: {}", operation);
                        requestCancelOperation(operation);
                    }
                })
                .z(operation -> {
                    log.debug("Operation cancelled: {}", operation);
                    operations.remove(operation);
                })
                .b0(operation -> operations.isEmpty())
                .U0(e -> e);
    }

    /**
     * Looks at EXECUTING, QUEUED and READY_TO_BE_QUEUED operations. An operation counts as
     * external when its destination exists and is not local, or when its source list is non-empty
     * and the first source is not local.
     */
    private List<FileOperation> getExternalExecutingOperations() {
        List<FileOperation> externalOperations = new ArrayList<>();
        Set<FileOperation> existingOperations = fileOperationSubject.p1();
        if (existingOperations == null) {
            return externalOperations;
        }

        for (FileOperation operation : existingOperations) {
            if (operation.getState() == FileOperation.State.EXECUTING ||
                    operation.getState() == FileOperation.State.QUEUED ||
                    operation.getState() == FileOperation.State.READY_TO_BE_QUEUED) {
                List<ExplorerItem> source = operation.getSource();

                boolean isExternal = operation.getDestination() != null &&
                        !SourceChecks.isLocalSource(operation.getDestination().getSource()) ||
                        !source.isEmpty() && !SourceChecks.isLocalSource(source.iterator().next().getSource());

                // ingest and clone operations are always counted as external
                if (!isExternal && FileOperationUtils.isIngestOrClone(operation)) {
                    isExternal = true;
                }

                if (isExternal) {
                    externalOperations.add(operation);
                }
            }
        }
        return externalOperations;
    }

    /**
     * Runs from the constructor; the ingest-event and connection subscriptions can call
     * propagateOperation before either interactor is set.
     */
    protected void subscribeToAll() {
        subscribeToHbConnection();
        subscribeToEjectedDevices();
        subscribeToDevicesChanged();
        subscribeToErrors();
        subscribeToFirmwareUpgrade();
        subscribeToOperationAnalyticsEvents();
        subscribeToAppUpdate();
        subscribeToIngestEvents();
    }

    /**
     * Turns device notifications into operations or job errors.
     */
    private void initNotificationListener(NotificationsDelegate notificationsDelegate) {
        notificationsDelegate.addListener(new NotificationsDelegate.Listener() {
            @Override
            public void onCloneStarted(JobState cloneState) {
                final DeviceInfo deviceInfo = deviceState.getDeviceInfo();
                // Clone targets are only searched for when the cloned source is a FileSource,
                // against the matching HUMMINGBIRD file source's volumes.
                final List<VolumeDto> cloneTargets = cloneState.getOpenableSource() instanceof FileSource
                        ? FileOperationUtils
                        .findCloneTargets(CollectionUtils.findFirst(deviceState.getFileSources(),
                                source -> source.getType() == OpenableSource.Type.HUMMINGBIRD),
                                ((FileSource) cloneState.getOpenableSource()).getVolumes())
                        : Collections.<VolumeDto>emptyList();
                // Exactly one target is required. Example: a card with two candidate volumes logs
                // a warning and starts nothing.
                if (cloneState.getOpenableSource() instanceof FileSource && cloneTargets.size() == 1) {
                    final FileSource source = (FileSource) cloneState.getOpenableSource();
                    final VolumeDto target = cloneTargets.get(0);
                    // Without device info or external power the clone is refused with
                    // NO_POWER_CONNECTION; a read-only target is refused with VOLUME_READ_ONLY.
                    if (deviceInfo != null && deviceInfo.getExternalPower()) {
                        if (target.isReadOnly()) {
                            errorInteractor.handleJobError(new JobError(JobError.Type.VOLUME_READ_ONLY, JobType.CLONE, source, target));
                        } else {
                            List<JobFileOperation.Volume> volumes = Collections.singletonList(new JobFileOperation.Volume(
                                    cloneTargets.get(0).getId(), cloneTargets.get(0).getSourceName(), IngestVolumeStatus.PENDING));
                            JobFileOperation operation = JobFileOperation.Companion.createCloneOperation(
                                    cloneState.getDeviceId(), cloneState.getDeviceName(),
                                    cloneState.getDeviceType(), volumes, true
                            );
                            propagateOperation(operation);
                        }
                    } else {
                        errorInteractor.handleJobError(new JobError(JobError.Type.NO_POWER_CONNECTION, JobType.CLONE, source, target));
                    }
                } else {
                    log.warn("Cannot start clone operation: {}", cloneState.getOpenableSource());
                }
            }

            @Override
            public void onIngestCancelled(JobState requestedState) {
                // Cancels the executing or queued job for the same device. If none is found, it
                // builds a fresh ingest operation for that device to pass to
                // requestCancelOperation.
                final List<FileOperation> executingOperations = getExecutingOperations();
                FileOperation actualOperation = null;
                for (FileOperation operation : executingOperations) {
                    if (operation instanceof JobFileOperation &&
                            TextUtils.equals(((JobFileOperation) operation).getDeviceId(), requestedState.getDeviceId())) {
                        actualOperation = operation;
                        break;
                    }
                }
                if (actualOperation == null) {
                    actualOperation = JobFileOperation.Companion.createIngestOperation(requestedState.getDeviceId(),
                            requestedState.getDeviceName(), requestedState.getDeviceType(), true);
                }
                requestCancelOperation(actualOperation);
            }

            @Override
            public void onIngestStarted(JobState ingestState, JobFileOperation.IngestType ingestType, boolean upgradeRequired) {
                // Starts the ingest when an upgrade is required or the source is not slow, then
                // clears the offer. A slow source without an upgrade raises SLOW_DEVICE instead.
                if (upgradeRequired || !SourceChecks.isSlowSource(ingestState.getOpenableSource())) {
                    JobFileOperation operation = JobFileOperation.Companion.createIngestOperation(ingestState.getDeviceId(),
                            ingestState.getDeviceName(),
                            ingestState.getDeviceType(), true);
                    operation.setIngestType(ingestType);
                    propagateOperation(operation);
                    deviceState.disappearJobOffer(ingestState);
                } else {
                    // The incremental flag in the error stays null when the ingest type is
                    // unknown.
                    Boolean isIncremental = ingestType != null ? ingestType == JobFileOperation.IngestType.INCREMENTAL : null;
                    errorInteractor.handleJobError(new JobError(JobError.Type.SLOW_DEVICE, JobType.INGEST,
                            (FileSource) ingestState.getOpenableSource(), null, isIncremental));
                }
            }
        });
    }

    private void subscribeToFirmwareUpgrade() {
        if (upgradeManager == null) {
            return;
        }
        subscribeToFirmwareEvents(upgradeManager);
    }

    /**
     * Operations the manager produces are propagated, finished operations are passed back to it,
     * and requested cancels of DOWNLOAD operations are set to CANCELED before the manager handles
     * them.
     */
    private void subscribeToFirmwareEvents(final FirmwareUpgradeManager upgradeManager) {
        rxHelper.subscribeWithErrorUntracked(upgradeManager.observeOperations(), this::propagateOperation,
                error -> log.warn("Error while observing operations: ", error));

        rxHelper.subscribeWithErrorUntracked(observeAllFinishedOperations(), upgradeManager::handleOperation,
                error -> log.warn("Error while observing finished operations: ", error));

        rxHelper.subscribeWithErrorUntracked(observeRequestedCancelOperations()
                        .F(operation -> operation.getOperationType() == FileOperation.Type.DOWNLOAD),
                operation -> {
                    operation.setState(FileOperation.State.CANCELED);
                    upgradeManager.handleOperation(operation);
                },
                error -> log.warn("Error while observing cancelled operations: ", error));
    }

    /**
     * Completed operations are checked for partial completion. Failed operations use the skip-once
     * variant.
     */
    private void subscribeToErrors() {
        rxHelper.subscribeNextUntracked(observeCompleteOperations(), errorInteractor::handlePartiallyDoneOperation);
        rxHelper.subscribeNextUntracked(observeFailedOperations(true), errorInteractor::handleFileOperationError);
    }

    /**
     * Each ingest event propagates a new check-job operation; the error handler logs a warning
     * without the error.
     */
    private void subscribeToIngestEvents() {
        rxHelper.subscribeWithErrorOnMain(deviceState.subscribeToIngestEvents(),
                v -> propagateOperation(JobFileOperation.Companion.createCheckJobOperation()),
                error -> log.warn("Error while obtaining ingest event"));
    }

    /**
     * On every device update it checks each non-job operation whose source or destination is no
     * longer among the connected sources. One with progress becomes DONE with
     * OperationPartiallyDone; one without progress becomes ERROR unless it is still choosing a
     * destination. Example: 3 of 10 files copied when the card is pulled gives DONE.
     */
    private void subscribeToDevicesChanged() {
        rxHelper.subscribeNextOnMain(deviceState.subscribeToDevicesUpdates(), connectedSources -> {
            Set<FileOperation> existingOperations = fileOperationSubject.p1();
            // Computed once per update, before the loop.
            boolean isDeviceDisconnected = deviceState.isSafeToDisconnect() || deviceState.isDisconnected();
            for (FileOperation fileOperation : existingOperations) {
                if (!FileOperationUtils.isIngestOrClone(fileOperation) &&
                        FileOperationUtils.hasUnknownSource(fileOperation, connectedSources)) {
                    if (fileOperation.getProcessedItems().get() > 0) {
                        fileOperation.setState(FileOperation.State.DONE);
                        fileOperation.setErrorReason(new OperationPartiallyDone());
                    } else if(fileOperation.getState() != FileOperation.State.SELECT_DESTINATION) {
                        fileOperation.setState(FileOperation.State.ERROR);
                        fileOperation.setErrorReason(new IOException("File source is not available"));
                    }
                    fileOperation.setNeedReturn(false);
                    // Only an operation still in SELECT_DESTINATION keeps its state here, so
                    // requestCancelOperation cancels it locally; the others are already DONE or
                    // ERROR and are only signalled.
                    requestCancelOperation(fileOperation);
                } else if (fileOperation.getOperationType() == FileOperation.Type.CLONE &&
                        !isDeviceDisconnected && FileOperationUtils.hasUnknownSource(fileOperation, connectedSources)) {
                    JobFileOperation cloneOperation = (JobFileOperation) fileOperation;
                    FileSource source = new FileSource(cloneOperation.getDeviceId(),
                            cloneOperation.getDeviceType(), cloneOperation.getDeviceName());
                    JobError error = new JobError(JobError.Type.DEVICE_UNPLUGGED, JobType.CLONE, source);
                    errorInteractor.handleJobError(error);
                }
            }
        });
    }

    /**
     * For each finished unread ingest from the ejected device, asks the device to mark the job
     * read, and on success announces it on readIngestsSubject. The entry stays in
     * finishedIngestOperations.
     */
    private void subscribeToEjectedDevices() {
        rxHelper.subscribeWithError(deviceState.subscribeToEjectedDevices(), mediaRemovedDevice -> {
            for (FileOperation finishedOperation : new ArrayList<>(finishedIngestOperations)) {
                if (finishedOperation instanceof JobFileOperation) {
                    String finishedDeviceId = mediaRemovedDevice.getDeviceId();
                    if (TextUtils.equals(finishedDeviceId, ((JobFileOperation) finishedOperation).getDeviceId())) {
                        log.debug("Device is ejected, so mark ingest read: {}", ((JobFileOperation) finishedOperation).getJobId());
                        rxHelper.subscribeWithError(
                                deviceState.getMarkIngestReadObservable(((JobFileOperation) finishedOperation).getJobId()),
                                successResponse -> {
                                    log.debug("ingest {} marked as read", ((JobFileOperation) finishedOperation).getJobId());
                                    readIngestsSubject.c((JobFileOperation) finishedOperation);
                                },
                                e -> log.warn("Error while marking ingest read", e)
                        );
                    }
                }
            }
        }, error -> log.warn("Error while watching ejected devices", error));
    }

    /**
     * INITIATED propagates a check-job operation and DISCONNECTED may cancel external operations;
     * other states are only logged.
     */
    private void subscribeToHbConnection() {
        rxHelper.subscribeWithError(deviceState.subscribeToConnectionState()
                        .z(hbConnectionStateDto -> {
                            switch (hbConnectionStateDto.getState()) {
                                case INITIATED:
                                    handleDeviceConnected();
                                    break;
                                case DISCONNECTED:
                                    handleDeviceDisconnected();
                                    break;
                                default:
                                    break;
                            }
                        }),
                hbConnectionStateDto -> log.info("HB connection state handled: {}", hbConnectionStateDto),
                error -> log.warn("Error occurred while obtaining connection state: ", error));
    }

    /**
     * Mirrors the firmware wiring for app updates: produced operations are propagated, finished
     * ones are passed back, and requested DOWNLOAD cancels are set to CANCELED before the manager
     * handles them.
     */
    private void subscribeToAppUpdate() {
        if (appUpdateManager == null) {
            return;
        }
        rxHelper.subscribeNextUntracked(appUpdateManager.observeAppUpdateOperation(), this::propagateOperation);
        rxHelper.subscribeNextUntracked(observeAllFinishedOperations(), appUpdateManager::handleAppUpdateOperation);
        rxHelper.subscribeNextUntracked(observeRequestedCancelOperations()
                        .F(operation -> operation.getOperationType() == FileOperation.Type.DOWNLOAD),
                operation -> {
                    operation.setState(FileOperation.State.CANCELED);
                    appUpdateManager.handleAppUpdateOperation(operation);
                });
    }
}
