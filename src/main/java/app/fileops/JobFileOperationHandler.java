/*
 * Starts, polls, cancels and tracks ingest and clone jobs through ControlApiClient, and mirrors
 * their state into FileOperationsModel and the file explorer. submit sends a start request under a
 * tag built from device and type. On success, onIngestStarted adds a tracking operation keyed by
 * job id to pendingOperations and calls startJobUpdate, whose result goes to onJobsUpdated.
 * onJobsUpdated converts each reported job, locks or unlocks the affected explorer items,
 * propagates state only for tracked operations, and starts or stops the periodic poll that calls
 * startJobUpdate again. All network work runs through one RequestManager keyed by string tags, and
 * those tags also detect duplicate starts, overlapping polls and cancellations in flight.
 */
package app.fileops;

import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import app.api.ControlApiClient;
import app.data.LocationTracker;
import app.device.RequestManager;
import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.data.network.request.JobStartRequest;
import com.selnobex.eagle_eye.app.data.network.response.control_api.ingest.IngestStartResponse;
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobOperation;
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobType;
import com.selnobex.eagle_eye.app.domain.model.converter.JobOperationConverter;
import com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto;
import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.JobFileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.entities.SimpleOpenableSource;
import com.selnobex.eagle_eye.app.domain.model.exception.FileOperationException;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import app.explorer.FileBrowsingInteractor;
import app.explorer.FileChangesInteractor;
import app.explorer.FileStateInteractor;
import app.fileoperation.FileOperationProcessor;
import app.image.helper.FileOperationUtils;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tn.h_2;

import xn.e_2;

/**
 * Handles ingest and clone job operations: start, cancel and update.
 */
public class JobFileOperationHandler extends BaseFileOperationHandler {

    private final Logger log = LoggerFactory.getLogger(JobFileOperationHandler.class.getSimpleName());

    /**
     * Holds every subscription under a string tag; isActiveKey on these tags is the only guard
     * against duplicate starts, overlapping fetches and jobs whose cancellation is running, and
     * disposeSubscriptions clears them all.
     */
    private final RequestManager subscriptions = new RequestManager();

    private final ControlApiClient jobApi;

    private final LocationTracker locationProvider;

    private final FileExplorerModel explorerModel;

    private final HummingBirdDeviceStateModel deviceStateModel;

    private final FileChangesInteractor explorerCache;

    private final FileStateInteractor itemStateUpdater;

    private final FileBrowsingInteractor backupsRefresher;

    /**
     * Tracking operations added in onIngestStarted; onJobsUpdated propagates a reported job only
     * if an equal operation is here, and cancel acts only on operations it can remove from here.
     */
    private final List<JobFileOperation> pendingOperations = Collections.synchronizedList(new ArrayList<>());
    /**
     * Finished unread operations already handled by clearFinishedOperation, so a job that keeps
     * being reported as DONE, ERROR or CANCELED is not handled again on every poll.
     */
    private final List<JobFileOperation> finishedOperations = Collections.synchronizedList(new ArrayList<>());

    JobFileOperationHandler(FileOperationsModel fileOperationsModel,
                            ControlApiClient controlApiClient,
                            LocationTracker locationTracker,
                            FileExplorerModel explorerModel,
                            HummingBirdDeviceStateModel deviceStateModel,
                            FileChangesInteractor explorerCache,
                            FileStateInteractor itemStateUpdater,
                            FileBrowsingInteractor backupsRefresher) {
        super(fileOperationsModel);
        this.jobApi = controlApiClient;
        this.locationProvider = locationTracker;
        this.explorerModel = explorerModel;
        this.deviceStateModel = deviceStateModel;
        this.explorerCache = explorerCache;
        this.itemStateUpdater = itemStateUpdater;
        this.backupsRefresher = backupsRefresher;
    }

    /**
     * Combines device id and operation type, e.g. device "d1" with INGEST gives
     * "tag_job_start_d1INGEST", so an ingest and a clone may start together on one device but a
     * second identical start is refused in submit.
     */
    private String startTag(JobFileOperation operation) {
        return "tag_job_start_" + operation.getDeviceId()
                + operation.getOperationType();
    }

    /**
     * Keyed per device only; onJobsUpdated checks it to skip every reported job of a device while
     * that device's cancel subscription is active.
     */
    private String cancelTag(String deviceId) {
        return "tag_job_cancel_" + deviceId;
    }

    /**
     * The tick value is unused; startJobUpdate drops the tick if the previous fetch is still
     * active.
     */
    private void onPeriodicTick(Long aLong) {
        startJobUpdate();
    }

    private void onPeriodicError(Throwable e) {
        log.warn("Error while updating ingest operations", e);
    }

    /**
     * Builds the start request's location as latitude and longitude strings, e.g. 48.1 and 11.5
     * become ["48.1", "11.5"]; with no location the list is empty rather than null.
     */
    private List<String> locationToList(Location location) {
        if (location == null) {
            return Collections.emptyList();
        }

        return Arrays.asList(
                String.valueOf(location.getLatitude()),
                String.valueOf(location.getLongitude())
        );
    }

    public void disposeSubscriptions() {
        subscriptions.clearAll();
    }

    private void onJobsUpdated(List<JobOperation> jobs) {
        // Runs before the per-job loop so pending complete ingests that the server reports as read
        // are already marked and propagated.
        markCompleteUnreadAsRead(jobs);

        // Stays true only if no job is EXECUTING or IGNORE; a report of only QUEUED or finished
        // jobs therefore stops polling.
        boolean hasNoActiveJobs = true;
        for (JobOperation jobOperation : jobs) {
            String tag = cancelTag(jobOperation.getDeviceId());
            // While a cancel is running for the device, only the processed-item count of the known
            // operation is refreshed; state, UI and tracking are left to the cancel flow.
            if (subscriptions.isActiveKey(tag)) {
                log.warn("Ignore, cancellation for '{}' is started", jobOperation.getDeviceId());
                JobFileOperation existing = model.getJobOperationBy(jobOperation.getJobId());
                if (existing != null) {
                    copyProcessedItems(jobOperation, existing);
                }
                continue;
            }

            JobFileOperation operation = toJobFileOperation(jobOperation);
            switch (operation.getState()) {
                // No break here: EXECUTING falls through to QUEUED, so an executing job both
                // reports speed and progress and locks its items and device offer.
                case EXECUTING:
                    operation.sendProgress(jobOperation.getSpeed(), jobOperation.getProgress());
                    hasNoActiveJobs = false;
                case QUEUED:
                    updateOperationUi(operation, true);
                    SimpleOpenableSource deviceSource = new SimpleOpenableSource(operation.getDeviceId(), operation.getDeviceType(), null, operation.getDeviceName());
                    // Queued or executing jobs make the device state model ignore the job offer
                    // for this device.
                    deviceStateModel.ignoreJobOffer(deviceSource);
                    break;
                case DONE:
                case ERROR:
                case CANCELED:
                    clearFinishedOperation(operation);
                    break;
                // continue skips the read, tracking and propagation steps below, yet the job still
                // counts as active so polling goes on.
                case IGNORE:
                    log.warn("Ingest ignored: {}", operation);
                    hasNoActiveJobs = false;
                    continue;
            }

            // A read job is never propagated; jobApi.setDeviceLabel is called with its job id and
            // the outcome is only logged.
            if (operation.isRead()) {
                log.debug("{} is already cancelled or marked as read, don't propagate it", operation);
                subscriptions.subscribeWithError(
                        jobApi.setDeviceLabel(operation.getJobId()),
                        v -> onMarkedRead(operation, v),
                        this::onMarkReadError
                );
                continue;
            }

            if (!pendingOperations.contains(operation)) {
                // Not tracked by this handler, so its state is not propagated.
                continue;
            }

            // Tracked operations reach the model on every poll; once completed or cancelled they
            // leave pendingOperations, their items are unlocked and, for ingests, a visible
            // Backups folder is refreshed.
            model.propagateOperation(operation);
            if (operation.isCompleted() || operation.isCancelled()) {
                pendingOperations.remove(operation);

                updateOperationUi(operation, false);
                refreshBackupsIfIngest(operation);
            }
        }

        // An empty report stops polling and is then checked against the model's executing
        // operations below.
        if (jobs.isEmpty()) {
            stopPeriodicUpdate();
            for (FileOperation op : model.getExecutingOperations()) {
                if (op instanceof JobFileOperation
                        && !TextUtils.isEmpty(((JobFileOperation) op).getJobId())) {
                    log.warn("There is an active INGEST operation, which is not known to the HB: {}", op);
                    // The HB doesn't report any info about this active operation,
                    // so cancel it.
                    model.requestCancelOperation(op);
                }
            }
        } else if(hasNoActiveJobs) {
            // Jobs were reported but none executing or ignored, e.g. all QUEUED or DONE, so
            // polling stops.
            stopPeriodicUpdate();
        } else {
            // At least one job is executing or ignored; startPeriodicUpdate does nothing if the
            // poll already runs.
            startPeriodicUpdate();
        }
    }

    private void onJobsUpdateError(Throwable e) {
        log.warn("Error while getting ingest operations", e);
        // A failed fetch also ends polling; it resumes only when startPeriodicUpdate is called
        // again or a later fetch reports an active job.
        stopPeriodicUpdate();
    }

    private void refreshBackupsIfIngest(JobFileOperation op) {
        if (op.getOperationType() == FileOperation.Type.INGEST) {
            refreshBackupsFolder();
        }
    }

    /**
     * Reloads only when the explorer currently shows the Backups folder, matched by exact absolute
     * path; otherwise nothing is refreshed.
     */
    private void refreshBackupsFolder() {
        ExplorerItem currentFolder = explorerModel.getCurrentFolder();
        if (currentFolder != null
                && currentFolder.getFileEntity() != null
                && TextUtils.equals(currentFolder.getFileEntity().getAbsolutePath(), "/dav/internal/Backups")) {
            backupsRefresher.refreshSilently();
        }
    }

    /**
     * Skip in-progress jobs
     */
    private void markCompleteUnreadAsRead(List<JobOperation> jobs) {
        // For each pending complete unread ingest, the read flag of the reported job with the same
        // id decides; with no matching job allJobsRead stays true. E.g. pending job 7 absent from
        // the list is marked read and propagated, while job 7 reported with read false stays
        // unread.
        for (JobFileOperation operation : pendingOperations) {
            if (!operation.isCompleteUnreadIngest()) {
                continue;
            }

            log.debug("{} is complete unread job", operation);

            boolean allJobsRead = true;
            for (JobOperation job : jobs) {
                if (TextUtils.equals(job.getJobId(), operation.getJobId())) {
                    allJobsRead = job.getRead();
                    log.debug("Related job: {}", job);
                    break;
                }
            }

            if (allJobsRead) {
                log.debug("{} is now read", operation);
                operation.setRead(true);
                model.propagateOperation(operation);
            }
        }
    }

    /**
     * The fixed tag keeps at most one fetch active, so periodic ticks arriving during a slow
     * request are dropped, not queued.
     */
    private void startJobUpdate() {
        String tagGetAll = "tag_job_update";
        if (subscriptions.isActiveKey(tagGetAll)) {
            log.warn("Update job in progress");
            return;
        }

        subscriptions.cacheObservableWithError(
                tagGetAll,
                jobApi.getAllJobs(),
                this::onJobsUpdated,
                this::onJobsUpdateError
        );
    }

    /**
     * Subscribes a repeating source whose ticks go to onPeriodicTick; a second call while it is
     * active only logs.
     */
    public void startPeriodicUpdate() {
        final String tagPeriodicUpdate = "tag_periodical_job_update";
        if (subscriptions.isActiveKey(tagPeriodicUpdate)) {
            log.warn("Periodical ingest in progress");
            return;
        }

        log.debug("Start periodical ingest operations update");
        subscriptions.cacheObservableWithError(
                tagPeriodicUpdate,
                e_2.U(0L, 1L, TimeUnit.SECONDS, lo.a_2.e()),
                this::onPeriodicTick,
                this::onPeriodicError
        );
    }

    private void stopPeriodicUpdate() {
        log.debug("Stop periodical job operations update");
        // Only the periodic subscription ends here; a fetch already running under tag_job_update
        // is left alone.
        subscriptions.disposeKey("tag_periodical_job_update");
    }

    private void copyProcessedItems(JobOperation src, JobFileOperation dest) {
        // The fresh job is converted only to read its processed-item count, which is written into
        // the existing operation's counter; nothing else on the existing operation changes.
        FileOperation updatedOperation = toJobFileOperation(src);
        dest.getProcessedItems().set(updatedOperation.getProcessedItems().get());
    }

    private JobFileOperation toJobFileOperation(JobOperation jobOperation) {
        String webDavPrefix = deviceStateModel.getWebDavPrefix();
        List<FileSource> fileSources = deviceStateModel.getFileSources();
        // A new converter per call uses the device's current WebDAV prefix and file sources, plus
        // the pending list, so each conversion reflects the latest device state.
        JobOperationConverter converter = new JobOperationConverter(
                webDavPrefix, fileSources, pendingOperations
        );
        return converter.fromDto(jobOperation);
    }

    @Override
    public boolean canHandle(FileOperation fileOperation) {
        return FileOperationUtils.isIngestOrClone(fileOperation);
    }

    @Override
    protected FileOperationProcessor getProcessor() {
        // Job operations are driven by ControlApiClient requests instead of a processor; calling
        // this always throws AbstractMethodError.
        throw new AbstractMethodError();
    }

    @Override
    public void reset() {
        // nothing to do
    }

    @Override
    public void cancel(FileOperation fileOperation) {
        final JobFileOperation operation = (JobFileOperation) fileOperation;
        log.debug("Try to cancel job operation: {}", fileOperation);

        // Removing first means only tracked operations are cancelled and a second cancel for the
        // same operation returns here.
        if (!pendingOperations.remove(operation)) {
            return;
        }

        // When the device is disconnected or safe to disconnect, no cancel request is sent and
        // only local cleanup runs.
        boolean silentCancel = deviceStateModel.isSafeToDisconnect() ||
                deviceStateModel.isDisconnected();

        // The per-device tag makes onJobsUpdated skip this device's jobs while the chain runs;
        // after a server cancel, fetchJobAfterDelay is chained, and finishCancelledOperation is
        // attached to the whole chain to notify the model and unlock items.
        subscriptions.cacheObservableWithError(
                cancelTag(operation.getDeviceId()),
                (silentCancel ? e_2.W(null)
                        : jobApi.cancelJob(operation.getJobId())
                        .I(dummy -> fetchJobAfterDelay(operation, dummy)))
                        .C(() -> finishCancelledOperation(operation)),
                o -> onCancelSuccess(operation, silentCancel, o),
                e -> onCancelError(operation, e)
        );
    }

    private ExplorerItem createBackupsFolderItem() {
        // The folder Uri is the current domain followed by "/dav/internal/Backups"; the loop keeps
        // the last HUMMINGBIRD source, or null when there is none or no source list.
        String id = deviceStateModel.getCurrentDomain();

        List<FileSource> fileSources = deviceStateModel.getFileSources();
        FileSource usbSource = null;
        if (fileSources != null) {
            for (FileSource source : fileSources) {
                if (source.getType() == OpenableSource.Type.HUMMINGBIRD) {
                    usbSource = source;
                }
            }
        }

        Uri uri = Uri.parse(id + "/dav/internal/Backups");
        FileEntity entity = new FileEntity(uri, true);
        return new ExplorerItem(ExplorerItem.Type.FOLDER, entity, usbSource);
    }

    private void finishCancelledOperation(JobFileOperation operation) {
        model.notifyOperationCancelled(operation);
        updateOperationUi(operation, false);
        refreshBackupsIfIngest(operation);
    }

    private void onCancelSuccess(JobFileOperation operation, boolean finishLocalOnly, Object _obj) {
        log.debug("Ingest successfully canceled: id = {}", operation.getId());
        // Only the local-only cancel tears down polling, the job fetch and this device and type's
        // start request, and removes the operation from the session; after a server cancel these
        // are left running.
        if (finishLocalOnly) {
            stopPeriodicUpdate();
            subscriptions.disposeKey("tag_job_update");
            subscriptions.disposeKey(startTag(operation));
            model.removeSessionFileOperation(operation);
        }
    }

    private void onCancelError(JobFileOperation operation, Throwable e) {
        log.warn("Error while canceling ingest", e);

        HbConnectionStateDto connectionState = deviceStateModel.getConnectionState();

        // Device is gone: reset processed items and verification state.
        if (connectionState == null
                || connectionState.getState() == HbConnectionStateDto.State.DISCONNECTED) {
            operation.getProcessedItems().set(-1);
            operation.setIngestVerification(false);
        }

        // Polling and any running fetch stop after a failed cancel, whether or not the device is
        // gone.
        stopPeriodicUpdate();

        subscriptions.disposeKey("tag_job_update");
    }

    private void clearFinishedOperation(JobFileOperation operation) {
        // Unread operations are handled only the first time, as they are then remembered in
        // finishedOperations; read ones are handled every time and dropped from both lists. E.g.
        // unread DONE job 5 is announced and unlocked on poll 1, skipped on poll 2, and handled
        // and forgotten once read.
        if (operation.isRead() || !finishedOperations.contains(operation)) {
            finishedOperations.add(operation);
            log.debug("Finished job is cleared: ingestId = {}, isRead = {}",
                    operation.getJobId(), operation.isRead());

            // Clear local cache and remove operation from the pending list
            if (operation.isRead()) {
                pendingOperations.remove(operation);
                finishedOperations.remove(operation);
            }

            // Each destination is announced to the explorer cache as an added file before the
            // items are unlocked.
            for (ExplorerItem item : operation.getDestinationPaths()) {
                explorerCache.notifyFileAdded(item);
            }

            updateOperationUi(operation, false);
            refreshBackupsIfIngest(operation);
        }
    }

    @Override
    public void submit(FileOperation fileOperation) {
        log.debug("onNewOperation: {}", fileOperation);

        final JobFileOperation jobFileOperation = (JobFileOperation) fileOperation;
        // Only READY_TO_BE_QUEUED operations start; anything already queued or finished is
        // ignored.
        if (!isReadyToBeQueued(jobFileOperation)) {
            log.warn("Not new operation. Ignore.");
            return;
        }

        final String tag = startTag(jobFileOperation);

        // A start for the same device and type is still running, so this operation is closed as
        // read and DONE instead of sending a second request.
        if (subscriptions.isActiveKey(tag)) {
            log.warn("The same job operation is starting. Ignore.");

            jobFileOperation.setRead(true);
            jobFileOperation.setState(FileOperation.State.DONE);
            model.propagateOperation(jobFileOperation);
            return;
        }

        // Null when no ingest type is set, so the request carries no incremental flag; otherwise
        // true only for INCREMENTAL.
        Boolean ingestIncremental = null;
        if (jobFileOperation.getIngestType() != null) {
            ingestIncremental = jobFileOperation.getIngestType() == JobFileOperation.IngestType.INCREMENTAL;
        }

        List<String> location = locationToList(locationProvider.getLocation());
        // Every type other than INGEST is sent as CLONE.
        JobType jobType = jobFileOperation.getOperationType() == FileOperation.Type.INGEST ? JobType.INGEST : JobType.CLONE;
        JobStartRequest request = new JobStartRequest(
                jobType,
                jobFileOperation.getDeviceId(),
                location,
                ingestIncremental,
                CollectionUtils.mapAll(jobFileOperation.getVolumes(), JobFileOperationHandler::getVolumeId)
        );

        // QUEUED is set before the request, so isReadyToBeQueued rejects this operation if it is
        // submitted again while the start is pending.
        jobFileOperation.setState(FileOperation.State.QUEUED);

        subscriptions.cacheObservableWithError(
                tag,
                jobApi.startJob(request),
                response -> onIngestStarted(jobFileOperation, response),
                e -> onIngestStartError(jobFileOperation, e)
        );
    }

    private static String getVolumeId(JobFileOperation.Volume volume) {
        return volume.getId();
    }

    private void onIngestStarted(JobFileOperation jobFileOperation, IngestStartResponse response) {
        log.debug("Job operation successfully started: {}", jobFileOperation);

        // The submitted operation is closed as DONE; a separate tracking operation carries the
        // server job id instead.
        jobFileOperation.setState(FileOperation.State.DONE);
        model.propagateOperation(jobFileOperation);

        // Add the current operation to collection in order to track its state.
        JobFileOperation secondJobOperation =
                JobFileOperation.Companion.createJobOperation(
                        jobFileOperation.getDeviceId(),
                        jobFileOperation.getDeviceName(),
                        jobFileOperation.getDeviceType(),
                        jobFileOperation.getOperationType(),
                        jobFileOperation.getVolumes(),
                        false
                );
        // The job id is the last path segment of the response location, e.g. a location ending in
        // "/jobs/42" gives "42".
        secondJobOperation.setJobId(Uri.parse(response.getLocation()).getLastPathSegment());
        secondJobOperation.setState(FileOperation.State.QUEUED);

        // A tracking operation with this job id may already be pending; then no duplicate is added
        // or propagated.
        FileOperation existing = findExistingOperation(secondJobOperation);
        if (existing == null) {
            log.debug("Seems to be new job operation: {}", secondJobOperation);
            pendingOperations.add(secondJobOperation);
            model.propagateOperation(secondJobOperation);
        }

        // An immediate fetch follows so the new job's state reaches the UI without waiting for a
        // poll tick.
        startJobUpdate();
        refreshBackupsIfIngest(secondJobOperation);
    }

    private void onIngestStartError(JobFileOperation jobFileOperation, Throwable e) {
        log.warn("Error while starting new ingest operation", e);
        jobFileOperation.setState(FileOperation.State.ERROR);
        jobFileOperation.setErrorReason(e);

        // The raw throwable stays the error reason unless it is an h_2 whose body parses to an
        // ApiErrorDto; then a FileOperationException from the API code replaces it, and
        // RESOURCE_NOT_FOUND also records the source device id.
        if (e instanceof h_2) {
            h_2 apiException = (h_2) e;
            ApiErrorDto dto = ControlApiClient.parseApiError(apiException.b());
            if (dto != null) {
                if (dto.getCode() == ApiErrorDto.Type.RESOURCE_NOT_FOUND) {
                    FileOperationException foE = new FileOperationException(100002);
                    foE.setSourceDeviceId(jobFileOperation.getDeviceId());
                    jobFileOperation.setErrorReason(foE);
                } else {
                    int operationErrorCode = dto.getCode().getCodeNumber();
                    FileOperationException foE = new FileOperationException(operationErrorCode);
                    jobFileOperation.setErrorReason(foE);
                }
            }
        }


        model.propagateOperation(jobFileOperation);
        // The failed operation is dropped from pendingOperations only after the model has seen its
        // ERROR state.
        pendingOperations.remove(jobFileOperation);
    }

    private e_2<Void> fetchJobAfterDelay(final JobFileOperation operation, Void dummy) {
        // Used by cancel after the server accepts the request; a step built with 500 milliseconds
        // is chained into fetchJobOperation, whose result ends the cancel chain.
        return e_2
                .Y0(500L, TimeUnit.MILLISECONDS)
                .I(aLong -> fetchJobOperation(operation, aLong));
    }

    private e_2<Void> fetchJobOperation(JobFileOperation operation, Long aLong) {
        // The tick value is ignored; the call is jobApi.setDeviceLabel with the operation's job
        // id.
        return jobApi.setDeviceLabel(operation.getJobId());
    }

    private void onMarkedRead(JobFileOperation operation, Void _obj) {
        log.debug("{} marked as read", operation.getDeviceId());
    }

    private void onMarkReadError(Throwable e) {
        log.warn("Failed to mark ingest as read: ", e);
    }

    private void updateOperationUi(JobFileOperation op, boolean shouldLock) {
        // shouldLock true locks or marks items as used and false releases them; sources and
        // destinations always get the same flag.
        updateSources(op, shouldLock);
        updateDestinations(op, shouldLock);
    }

    private void updateDestinations(JobFileOperation op, boolean shouldLock) {
        if (op == null) {
            return;
        }

        List<ExplorerItem> destinations = op.getDestinationPaths();
        // Each destination is locked and its parent marked used, tagged with the operation type.
        for (ExplorerItem item : destinations) {
            itemStateUpdater.changeFileLock(item, shouldLock, op.getOperationType());
            itemStateUpdater.changeFileUsedReason2(item.getParent(), shouldLock, op.getOperationType());
        }

        // The Backups folder is marked used or released along with the destinations.
        final ExplorerItem backupsFolder = createBackupsFolderItem();
        itemStateUpdater.changeFileUsedReason2(backupsFolder, shouldLock, op.getOperationType());
    }

    private void updateSources(FileOperation op, boolean shouldLock) {
        List<ExplorerItem> sources = op.getSource();
        // Each source item and all its children are marked used or released.
        for (ExplorerItem item : sources) {
            itemStateUpdater.changeFileUsedReason2(item, shouldLock, op.getOperationType());
            itemStateUpdater.changeChildrenUsedReason2(item, shouldLock, op.getOperationType());
        }
    }

    private FileOperation findExistingOperation(JobFileOperation secondJobOperation) {
        for (JobFileOperation op : pendingOperations) {
            // An operation without a job id never matches, so it is always treated as new.
            if (!TextUtils.isEmpty(secondJobOperation.getJobId()) && TextUtils.equals(secondJobOperation.getJobId(), op.getJobId())) {
                return op;
            }
        }

        return null;
    }

    protected boolean isReadyToBeQueued(FileOperation operation) {
        // Only READY_TO_BE_QUEUED counts as new; QUEUED, EXECUTING and finished operations are
        // rejected.
        return operation.getState() == FileOperation.State.READY_TO_BE_QUEUED;
    }
}
