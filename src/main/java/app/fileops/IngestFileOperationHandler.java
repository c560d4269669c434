/*
 * Drives device ingest jobs through a remote control API: `submit` posts a start request, and on
 * success a new QUEUED job with the id taken from the response location is added to `activeJobs`.
 * `startUpdate` fetches the active ingests, and `onUpdateResponse` converts each one, then
 * propagates it, cancels it or clears it from the model. Polling restarts itself through
 * `startPeriodicUpdate` while any job is executing or ignored, and stops otherwise. String keys in
 * `taskRunner` stop the same start, update, poll or cancel task from running twice, and
 * `activeJobs` and `finishedJobs` carry job tracking between responses.
 */
package app.fileops;

import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import app.device.RequestManager;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.data.network.request.IngestStartRequest;
import com.selnobex.eagle_eye.app.data.network.response.control_api.ingest.IngestOperation;
import com.selnobex.eagle_eye.app.data.network.response.control_api.ingest.IngestStartResponse;
import com.selnobex.eagle_eye.app.domain.model.converter.IngestOperationConverter;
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

import app.api.ControlApiClient;

import app.data.LocationTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lo.a_2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tn.h_2;

import xn.e_2;

@Deprecated
public class IngestFileOperationHandler extends BaseFileOperationHandler {

    protected final Logger logger = LoggerFactory.getLogger("IngestFileOperationHandler");

    private final LocationTracker locationProvider;
    private final ControlApiClient ingestApi;
    private final HummingBirdDeviceStateModel deviceState;
    private final FileExplorerModel explorerModel;
    private final FileChangesInteractor folderCache;
    private final FileStateInteractor itemStateUpdater;
    private final FileBrowsingInteractor backupsNavigator;

    /**
     * Every network task runs here under a string key, so `isActiveKey` checks and `disposeKey`
     * calls on a tag affect only that task.
     */
    private final RequestManager taskRunner = new RequestManager();

    /**
     * Jobs known to this handler; membership decides whether cancel acts, whether a start result
     * is a duplicate, and whether a reported cancellation is propagated.
     */
    private final List<JobFileOperation> activeJobs = Collections.synchronizedList(new ArrayList<JobFileOperation>());
    /**
     * Finished jobs that are still unread, kept so that their clean-up in `clearFinishedOperation`
     * runs once rather than on every poll.
     */
    private final List<JobFileOperation> finishedJobs = Collections.synchronizedList(new ArrayList<JobFileOperation>());

    public IngestFileOperationHandler(FileOperationsModel operationsState,
                                      LocationTracker locationProvider,
                                      ControlApiClient ingestApi,
                                      HummingBirdDeviceStateModel deviceState,
                                      FileExplorerModel explorerState,
                                      FileChangesInteractor folderCache,
                                      FileStateInteractor itemStateUpdater,
                                      FileBrowsingInteractor backupsNavigator) {
        super(operationsState);
        this.locationProvider = locationProvider;
        this.ingestApi = ingestApi;
        this.deviceState = deviceState;
        this.explorerModel = explorerState;
        this.folderCache = folderCache;
        this.itemStateUpdater = itemStateUpdater;
        this.backupsNavigator = backupsNavigator;
    }

    /**
     * Builds the job from the current WebDAV prefix and file sources, and hands `activeJobs` to
     * the converter as well.
     */
    private JobFileOperation toJobOperation(IngestOperation ingestOperation) {
        String webDavPrefix = deviceState.getWebDavPrefix();
        List<FileSource> fileSources = deviceState.getFileSources();
        return new IngestOperationConverter(webDavPrefix, fileSources, activeJobs).fromDto(ingestOperation);
    }

    @Override
    public void reset() {
    }

    @Override
    protected FileOperationProcessor getProcessor() {
        throw new AbstractMethodError();
    }

    /**
     * Only operations still in READY_TO_BE_QUEUED pass; `submit` moves them to QUEUED at once, so
     * a second submit of the same operation is ignored.
     */
    protected boolean isReadyToBeQueued(FileOperation operation) {
        return operation.getState() == FileOperation.State.READY_TO_BE_QUEUED;
    }

    @Override
    public void cancel(FileOperation operation) {
        JobFileOperation ingest = (JobFileOperation) operation;
        // Acts only if the job was tracked, so repeated cancel calls for one job send a single
        // request.
        if (activeJobs.remove(ingest)) {
            boolean safeToDisconnect = deviceState.isSafeToDisconnect();
            String key = cancelTag(ingest.getDeviceId());

            e_2 cancelObservable;
            // When the device reports it is safe to disconnect, no API call is made; otherwise the
            // job summary is requested first and then `fetchIngestStatus` is chained on it.
            if (safeToDisconnect) {
                cancelObservable = e_2.W(null);
            } else {
                cancelObservable = ingestApi.getSummary(ingest.getJobId())
                        .I(v -> fetchIngestStatus(ingest, v));
            }

            // Keyed per device id, which also makes `onUpdateResponse` skip that device's reports
            // while the cancel is active. `onCancelFinished` is attached to the stream itself, not
            // to the success or error callback.
            taskRunner.cacheObservableWithError(key, cancelObservable.C(() -> onCancelFinished(ingest)),
                    result -> onCancelSuccess(operation, safeToDisconnect, ingest, result),
                    error -> onCancelError(ingest, error));
        }
    }

    /**
     * Despite the name, this removes the job's stored value on the device, keyed by job id.
     */
    private e_2 fetchIngestStatus(JobFileOperation ingest, Void v) {
        return ingestApi.removeStoreValue(ingest.getJobId());
    }

    /**
     * Notifies the model, releases the used flags on sources and destinations, and refreshes the
     * Backups listing if it is open.
     */
    private void onCancelFinished(JobFileOperation ingest) {
        model.notifyOperationCancelled(ingest);
        updateOperationFlags(ingest, false);
        refreshBackupsFolder();
    }

    /**
     * Only in the safe-to-disconnect branch are polling, the update and the start task stopped and
     * the session operation removed.
     */
    private void onCancelSuccess(FileOperation operation, boolean safeToDisconnect, JobFileOperation ingest, Object o) {
        logger.debug("Ingest successfully canceled: id = {}", operation.getId());
        if (safeToDisconnect) {
            stopPeriodicUpdate();
            taskRunner.disposeKey("tag_ingest_update");
            taskRunner.disposeKey(startTag(ingest));
            model.removeSessionFileOperation(ingest);
        }
    }

    /**
     * Polling and any pending update are always stopped here. A missing connection state counts as
     * disconnected, and then the processed count is set to -1.
     */
    private void onCancelError(JobFileOperation ingest, Throwable error) {
        logger.warn("Error while canceling ingest", error);
        HbConnectionStateDto hbConnectionStateDto = deviceState.getConnectionState();
        if (hbConnectionStateDto == null
                || hbConnectionStateDto.getState() == HbConnectionStateDto.State.DISCONNECTED) {
            // no connection to the device
            ingest.getProcessedItems().set(-1);
            ingest.setIngestVerification(false);
        }
        stopPeriodicUpdate();
        taskRunner.disposeKey("tag_ingest_update");
    }

    @Override
    public boolean canHandle(FileOperation operation) {
        return operation.getOperationType() == FileOperation.Type.INGEST;
    }

    /**
     * Casts to `JobFileOperation`, so callers should route only operations that `canHandle`
     * accepted.
     */
    @Override
    public void submit(FileOperation operation) {
        logger.debug("check if file operation is new: {}", operation);
        final JobFileOperation ingestOperation = (JobFileOperation) operation;
        if (!isReadyToBeQueued(ingestOperation)) {
            logger.debug("Not new operation. Ignore.");
            return;
        }
        // Three-valued: null ingest type sends null, INCREMENTAL sends true, and any other type
        // sends false.
        Boolean incremental = ingestOperation.getIngestType() != null
                ? Boolean.valueOf(ingestOperation.getIngestType() == JobFileOperation.IngestType.INCREMENTAL) : null;
        // Without a location fix the request carries an empty list; otherwise it carries
        // [latitude, longitude] as strings.
        List<String> locationStrings = locationToStrings(locationProvider.getLocation());
        ingestOperation.setState(FileOperation.State.QUEUED);
        // The start task is keyed by device id, so a second start for the same device while one is
        // pending shares this key.
        taskRunner.cacheObservableWithError(startTag(ingestOperation),
                ingestApi.startIngest(new IngestStartRequest(ingestOperation, locationStrings, incremental)),
                response -> onStartSuccess(ingestOperation, response),
                error -> onStartError(ingestOperation, error));
    }

    public void clearPendingTasks() {
        taskRunner.clearAll();
    }

    /**
     * The submitted operation is closed as DONE, and a separate job object is created to follow
     * the device-side ingest.
     */
    private void onStartSuccess(JobFileOperation startedOperation, IngestStartResponse response) {
        logger.debug("Ingest operation successfully started: {}", startedOperation);
        startedOperation.setState(FileOperation.State.DONE);
        model.propagateOperation(startedOperation);
        JobFileOperation ingestOperation = JobFileOperation.Companion.createIngestOperation(
                startedOperation.getDeviceId(),
                startedOperation.getDeviceName(),
                startedOperation.getDeviceType(), false);
        // A location whose path ends in /ingests/42 yields job id 42.
        String jobId = Uri.parse(response.getLocation()).getLastPathSegment();
        ingestOperation.setJobId(jobId);
        ingestOperation.setState(FileOperation.State.QUEUED);
        // Polling may already have added a job with this id; in that case it is not added or
        // propagated a second time, but an update is still started.
        FileOperation existedOperation = findExistingOperation(ingestOperation);
        if (existedOperation == null) {
            logger.debug("Seems to be new ingest operation: {}", ingestOperation);
            activeJobs.add(ingestOperation);
            model.propagateOperation(ingestOperation);
        }
        startUpdate();
        refreshBackupsFolder();
    }

    /**
     * Failed starts end in ERROR with the raw error as the reason unless an API error body can be
     * parsed.
     */
    private void onStartError(JobFileOperation startedOperation, Throwable error) {
        logger.warn("Error while starting new ingest operation", error);
        startedOperation.setState(FileOperation.State.ERROR);
        startedOperation.setErrorReason(error);
        if (error instanceof h_2) {
            tn.m_2<?> errorMessage = ((h_2) error).b();
            ApiErrorDto apiError = ControlApiClient.parseApiError(errorMessage);
            if (apiError != null) {
                // RESOURCE_NOT_FOUND becomes error 100002 tagged with the source device id; any
                // other code maps to its own code number.
                if (apiError.getCode() == ApiErrorDto.Type.RESOURCE_NOT_FOUND) {
                    FileOperationException fileOperationError = new FileOperationException(100002);
                    fileOperationError.setSourceDeviceId(startedOperation.getDeviceId());
                    startedOperation.setErrorReason(fileOperationError);
                } else {
                    int errorNumber = apiError.getCode().getCodeNumber();
                    startedOperation.setErrorReason(new FileOperationException(errorNumber));
                }
            }
        }

        model.propagateOperation(startedOperation);
        // Removes the operation from tracking in case it was there; a submitted operation is not
        // normally added before success.
        activeJobs.remove(startedOperation);
    }

    /**
     * The key guard stops a second polling stream from being created while one is active.
     */
    public void startPeriodicUpdate() {
        if (taskRunner.isActiveKey("tag_periodical_ingest_update")) {
            logger.warn("Periodical ingest in progress");
            return;
        }
        logger.debug("Start periodical ingest operations update");
        taskRunner.cacheObservableWithError("tag_periodical_ingest_update",
                e_2.U(0L, 1L, TimeUnit.SECONDS, a_2.e()),
                this::onPeriodicTick,
                this::onPeriodicError);
    }

    /**
     * Each tick only requests an update; `startUpdate` drops the tick if a fetch is still running.
     */
    private void onPeriodicTick(Long tick) {
        startUpdate();
    }

    private void onPeriodicError(Throwable error) {
        logger.warn("Error while updating ingest operations", error);
    }

    private void stopPeriodicUpdate() {
        logger.debug("Stop periodical ingest operations update");
        taskRunner.disposeKey("tag_periodical_ingest_update");
    }

    /**
     * At most one active-ingest fetch runs at a time, because of the "tag_ingest_update" key.
     */
    private void startUpdate() {
        if (taskRunner.isActiveKey("tag_ingest_update")) {
            logger.warn("Update ingest in progress");
            return;
        }
        taskRunner.cacheObservableWithError("tag_ingest_update",
                ingestApi.getActiveIngests(),
                this::onUpdateResponse,
                this::onUpdateError);
    }

    /**
     * Read state is reconciled first, so `isRead` checks below see the latest flags.
     */
    private void onUpdateResponse(List<IngestOperation> result) {
        markCompleteUnreadIngests(result);
        // Stays true unless some job is EXECUTING or IGNORE; if it stays true, polling stops after
        // this response.
        boolean stopPeriodicUpdate = true;
        for (IngestOperation response : result) {
            if (taskRunner.isActiveKey(cancelTag(response.getDeviceId()))) {
                logger.warn("Ignore, cancellation for '{}' is started", response.getDeviceId());
                continue;
            }
            JobFileOperation job = toJobOperation(response);
            boolean propagate = true;
            switch (job.getState()) {
                // EXECUTING falls through into QUEUED, so executing jobs also get their items
                // flagged as used and their device's job offer ignored.
                case EXECUTING:
                    job.sendProgress(response.getSpeed(), response.getProgress());
                    stopPeriodicUpdate = false;
                case QUEUED:
                    updateOperationFlags(job, true);
                    SimpleOpenableSource jobSource = new SimpleOpenableSource(job.getDeviceId(), job.getDeviceType(), null, job.getDeviceName());
                    deviceState.ignoreJobOffer(jobSource);
                    break;
                // Ignored jobs keep polling alive but are neither propagated nor marked as read.
                case IGNORE:
                    stopPeriodicUpdate = false;
                    logger.warn("Ingest ignored: {}", job);
                    propagate = false;
                    break;
                case DONE:
                case ERROR:
                case CANCELED:
                    clearFinishedOperation(job);
                    break;
            }
            if (!propagate) {
                continue;
            }
            // A CANCELED report for a job not in `activeJobs` was not started or cancelled through
            // this handler, so it is only marked as read.
            boolean ignoreOperation = job.getState() == FileOperation.State.CANCELED && !activeJobs.contains(job);
            if (!job.isRead() && !ignoreOperation) {
                if (job.getState() == FileOperation.State.CANCELED) {
                    model.requestCancelOperation(job);
                } else {
                    model.propagateOperation(job);
                }
            } else {
                logger.debug("{} is already cancelled or marked as read, don't propagate it", job);
                // Read or ignored jobs have their stored value removed so the device stops
                // reporting them as unread.
                taskRunner.subscribeWithError(ingestApi.removeStoreValue(job.getJobId()),
                        result1 -> onMarkedAsRead(job, result1),
                        this::onMarkAsReadError);
            }
        }
        // An empty report means the device has no ingests, so any executing job operation that has
        // a job id is asked to cancel.
        if (result.isEmpty()) {
            stopPeriodicUpdate();
            for (FileOperation operation : model.getExecutingOperations()) {
                if (operation instanceof JobFileOperation
                        && !TextUtils.isEmpty(((JobFileOperation) operation).getJobId())) {
                    logger.warn("There is an active INGEST operation, which is not known to the HB: {}", operation);
                    model.requestCancelOperation(operation);
                }
            }
        } else if (stopPeriodicUpdate) {
            stopPeriodicUpdate();
        } else {
            startPeriodicUpdate();
        }
    }

    private void onUpdateError(Throwable error) {
        logger.warn("Error while getting ingest operations", error);
        stopPeriodicUpdate();
    }

    private void onMarkedAsRead(JobFileOperation ingest, Void v) {
        logger.debug("{} marked as read", ingest.getDeviceId());
    }

    private void onMarkAsReadError(Throwable throwable) {
        logger.warn("Failed to mark ingest as read: ", throwable);
    }

    /**
     * Keyed by device id, not job id, so one cancel at a time per device.
     */
    private String cancelTag(String ingest) {
        return "tag_ingest_cancel_" + ingest;
    }

    private List<String> locationToStrings(Location location) {
        if (location == null) {
            return Collections.emptyList();
        }
        return Arrays.asList(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
    }

    /**
     * Matches on job id only; an empty id never matches, so jobs without an id are always treated
     * as new.
     */
    private FileOperation findExistingOperation(JobFileOperation operation) {
        for (JobFileOperation ingestFileOperation : activeJobs) {
            if (!TextUtils.isEmpty(operation.getJobId())
                    && TextUtils.equals(operation.getJobId(), ingestFileOperation.getJobId())) {
                return ingestFileOperation;
            }
        }
        return null;
    }

    private String startTag(JobFileOperation ingestOperation) {
        return "tag_ingest_start_" + ingestOperation.getDeviceId();
    }

    /**
     * For tracked jobs flagged as complete but unread, the first report with the same id decides:
     * read true marks it, while read false or null leaves it. With no report, the job is marked as
     * read.
     */
    private void markCompleteUnreadIngests(List<IngestOperation> ingests) {
        for (JobFileOperation operation : activeJobs) {
            if (!operation.isCompleteUnreadIngest()) {
                continue;
            }
            logger.debug("{} is complete unread ingest", operation);
            // an ingest that is no longer reported counts as read
            boolean markRead = true;
            for (IngestOperation ingest : ingests) {
                if (TextUtils.equals(ingest.getIngestId(), operation.getJobId())) {
                    markRead = ingest.getRead() != null && ingest.getRead();
                    logger.debug("Related ingest: {}", ingest);
                    break;
                }
            }
            if (markRead) {
                logger.debug("{} is now read", operation);
                operation.setRead(true);
                model.propagateOperation(operation);
            }
        }
    }

    /**
     * A read job is always cleaned up and dropped from both lists. An unread job is cleaned up
     * once: the first call adds it to `finishedJobs`, and later polls skip it until it becomes
     * read.
     */
    private void clearFinishedOperation(JobFileOperation ingestOperation) {
        if (ingestOperation.isRead() || !finishedJobs.contains(ingestOperation)) {
            finishedJobs.add(ingestOperation);
            logger.debug("Finished ingest is cleared:  ingestId = {}, isRead = {}", ingestOperation.getJobId(), ingestOperation.isRead());
            if (ingestOperation.isRead()) {
                activeJobs.remove(ingestOperation);
                finishedJobs.remove(ingestOperation);
            }
            for (ExplorerItem file : ingestOperation.getDestinationPaths()) {
                folderCache.notifyFileAdded(file);
            }
            updateOperationFlags(ingestOperation, false);
            refreshBackupsFolder();
        }
    }

    /**
     * Refreshes only when the open folder's path is exactly "/dav/internal/Backups", and does so
     * without a loader.
     */
    private void refreshBackupsFolder() {
        ExplorerItem currentFolderItem = explorerModel.getCurrentFolder();
        if (currentFolderItem != null
                && currentFolderItem.getFileEntity() != null
                && TextUtils.equals(currentFolderItem.getFileEntity().getAbsolutePath(), "/dav/internal/Backups")) {
            backupsNavigator.refreshSilently();
        }
    }

    /**
     * true while a job is queued or executing; false on cancel or finish, which releases the items
     * again.
     */
    private void updateOperationFlags(JobFileOperation ingestOperation, boolean usedFlag) {
        updateSources(ingestOperation, usedFlag);
        updateDestinations(ingestOperation, usedFlag);
    }

    private void updateSources(FileOperation operation, boolean usedFlag) {
        for (ExplorerItem item : operation.getSource()) {
            itemStateUpdater.changeChildrenUsedReason2(item, usedFlag, operation.getOperationType());
        }
    }

    /**
     * Each destination gets a lock, and its parent gets a used reason; the Backups folder is
     * always flagged as well.
     */
    private void updateDestinations(JobFileOperation ingestOperation, boolean usedFlag) {
        if (ingestOperation == null) {
            return;
        }
        if (ingestOperation.getDestinationPaths() != null) {
            for (ExplorerItem item : ingestOperation.getDestinationPaths()) {
                itemStateUpdater.changeFileLock(item, usedFlag, ingestOperation.getOperationType());
                itemStateUpdater.changeFileUsedReason2(item.getParent(), usedFlag, ingestOperation.getOperationType());
            }
        }
        ExplorerItem destinationFolder = createBackupsFolderItem();
        itemStateUpdater.changeFileUsedReason2(destinationFolder, usedFlag, ingestOperation.getOperationType());
    }

    /**
     * Builds a folder item for the device's Backups path under the current domain and attaches a
     * HUMMINGBIRD file source.
     */
    private ExplorerItem createBackupsFolderItem() {
        String domain = deviceState.getCurrentDomain();
        FileSource fileSource = null;
        List<FileSource> sources = deviceState.getFileSources();
        if (sources != null) {
            // The loop does not break, so the last HUMMINGBIRD source wins; with none or a null
            // list the source stays null.
            for (FileSource source : sources) {
                if (source.getType() == OpenableSource.Type.HUMMINGBIRD) {
                    fileSource = source;
                }
            }
        }
        Uri uri = Uri.parse(domain + "/dav/internal/Backups");
        FileEntity file = new FileEntity(uri, true);
        return new ExplorerItem(ExplorerItem.Type.FOLDER, file, fileSource);
    }
}
