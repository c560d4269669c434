/*
 * Turns device, job and error events into dialogs that offer, confirm or report ingest and clone
 * jobs, and starts the chosen jobs by passing JobFileOperation objects to the operations model.
 * The constructor subscribes handlers to the operations model, the device state, the error stream
 * and the explorer's two select modes, and registers with the notifications registry until
 * onDestroyed. Active job states go through handleActiveJobs, which shows either a cannot-start
 * warning or a single or multiple offer. Confirmed offers lead to startJobFromState or ingestJob,
 * and failures raised as JobError values are routed by handleJobError to alert dialogs. Offers
 * that cannot be shown yet are parked in pendingAlerts and replayed through handleActiveJobs when
 * the base manager's queue drains.
 */
package alerts;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.data.network.response.control_api.ingest.IngestVolumeStatus;
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobType;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo;
import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.JobError;
import com.selnobex.eagle_eye.app.domain.model.entities.JobFileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.JobState;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.backupusb.CloneChooseDestinationDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.CloneOfferDialog;
import com.selnobex.eagle_eye.app.presentation.operations.OperationsActivity;
import com.selnobex.odonata.app.R;

import app.calrimex.CalriMexDialog;
import app.delegates.NotificationsDelegate;
import app.image.helper.FileOperationUtils;
import app.ingest.IngestEmptyDialogFragment;
import app.jobs.dialog.MultipleJobsDialog;
import app.prefs.AppPreferences;
import app.fenbelor.ErrorInteractor;
import app.util.CallUtils;
import app.util.CollectionUtils;
import app.util.SourceChecks;
import dialog.ActionBaseDialog;
import dialog.BaseDialogFragment;
import xn.e_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

/**
 * Showing, queueing, postponing and tag processing of dialogs come from PostponableDialogManager;
 * this class adds the job-specific decisions and the pendingAlerts replay on top of the drained
 * and removed callbacks.
 */
public class JobAlertsDelegate extends PostponableDialogManager implements NotificationsDelegate.Listener {

    private final FileOperationsModel operations;
    private final SystemResources resources;
    private final HummingBirdDeviceStateModel deviceState;
    private final AppPreferences preferences;
    private final ErrorInteractor jobErrors;
    private final NotificationsDelegate registry;
    /**
     * Holds job-state batches whose dialog could not be shown, in arrival order. Entries are
     * pruned by tag in onDialogRemoved and replayed in onQueueDrained.
     */
    private final Queue<PendingAlert> pendingAlerts = new LinkedList<>();

    /**
     * summaryModel is not stored in a field. Only the two select-mode lambdas capture it, so each
     * handler can read the current value of the other flag.
     */
    public JobAlertsDelegate(FileOperationsModel operations, SystemResources resources, FileExplorerModel summaryModel,
                             HummingBirdDeviceStateModel deviceState, AppPreferences preferences,
                             ErrorInteractor jobErrors, NotificationsDelegate registry) {
        this.operations = operations;
        this.resources = resources;
        this.deviceState = deviceState;
        this.preferences = preferences;
        this.jobErrors = jobErrors;
        this.registry = registry;

        // An ingest that found no files leads to showIngestReadDialog, which also marks that
        // ingest as read.
        getSubscriptions()
                .subscribe(
                        operations.observeIngestNoFiles(),
                        this::showIngestReadDialog
                );

        // Every device info update reruns the clone power check, so losing external power during a
        // clone can raise CalriMexDialog.
        getSubscriptions()
                .subscribe(
                        deviceState.subscribeToDeviceInfo(),
                        this::onDeviceInfo
                );

        getSubscriptions()
                .subscribe(
                        jobErrors.observeJobErrors(),
                        this::handleJobError
                );

        getSubscriptions()
                .subscribe(
                        deviceState.observeActiveJobStates().n(500, TimeUnit.MILLISECONDS),
                        this::handleActiveJobs
                );

        // jobOperationsOnly is applied to each emitted operations list so that onOperationsChanged
        // receives a List<JobFileOperation>.
        getSubscriptions()
                .subscribe(
                        operations.getFileOperationsObservable().I(JobAlertsDelegate::jobOperationsOnly),
                        this::onOperationsChanged
                );

        getSubscriptions()
                .subscribe(
                        operations.observeCanceledOperations(),
                        this::onCloneCanceled
                );

        // Both select-mode streams feed updateDialogsVisibility. Whichever flag changes is
        // combined with the model's current value of the other.
        getSubscriptions()
                .subscribe(summaryModel.observeSelectDestinationMode(),
                        v -> onSelectDestinationModeChanged(summaryModel, v)
                );

        getSubscriptions()
                .subscribe(summaryModel.observeSelectMode(),
                        v -> onSelectModeChanged(summaryModel, v)
                );

        // Registration lets onCloneStarted and the ingest callbacks below be invoked. onDestroyed
        // undoes it.
        this.registry.addListener(this);
    }

    private void onDeviceInfo(DeviceInfo state) {
        checkCloneAndIngestOffers(state);
    }

    /**
     * Boxed Boolean so it can serve as the predicate for CollectionUtils.findFirst in
     * startJobFromState.
     */
    private static Boolean isHummingbirdSource(FileSource source) {
        return
                source.getType() == OpenableSource.Type.HUMMINGBIRD;
    }

    /**
     * A clone always targets exactly one volume here, recorded with PENDING status and identified
     * by the destination's id and source name.
     */
    private void startCloneOperation(FileSource source, VolumeDto destinationDrive) {
        List<JobFileOperation.Volume> volumes = Collections.singletonList(new JobFileOperation.Volume(
                destinationDrive.getId(),
                destinationDrive.getSourceName(),
                IngestVolumeStatus.PENDING));

        JobFileOperation operation =
                JobFileOperation.Companion.createCloneOperation(source.getId(), destinationDrive.getSourceName(),
                        source.getType(), volumes, true);

        operations.propagateOperation(operation);
    }

    private void ingestFull(JobState jobState) {
        ingestJob(jobState, JobFileOperation.IngestType.FULL);
    }

    private void ingestIncremental(JobState jobState) {
        ingestJob(jobState, JobFileOperation.IngestType.INCREMENTAL);
    }

    private void ingestDefault(JobState jobState) {
        ingestJob(jobState, null);
    }

    /**
     * Slow sources do not start an ingest directly. They raise a SLOW_DEVICE error so that the
     * user is asked first through the slow-device dialog.
     */
    private void ingestJob(JobState state, JobFileOperation.IngestType type) {
        if (SourceChecks.isSlowSource(state.getOpenableSource())) {
            // The last argument encodes the ingest type as a nullable Boolean: INCREMENTAL gives
            // true, FULL gives false, and null stays null. handleJobError's SLOW_DEVICE branch
            // decodes it back the same way.
            jobErrors.handleJobError(new JobError(
                JobError.Type.SLOW_DEVICE,
                JobType.INGEST,
                (FileSource) state.getOpenableSource(),
                null,
                type == null ? null : type == JobFileOperation.IngestType.INCREMENTAL
            ));
        } else {
            // The operation is built from the state's device id, name and type. The null-or-set
            // ingest type is applied afterwards.
            JobFileOperation operation =
                    JobFileOperation.Companion.createIngestOperation(state.getDeviceId(), state.getDeviceName(), state.getDeviceType(), true);
            // ingestDefault passes null here, leaving the ingest type unset on the operation.
            operation.setIngestType(type);
            operations.propagateOperation(operation);
        }
    }

    private static Boolean isJobOperation(FileOperation operation) {
        return operation instanceof JobFileOperation;
    }

    /**
     * Passes isJobOperation and JobFileOperation.class to the e_2 chain built from the list. The
     * result is what onOperationsChanged receives as its List<JobFileOperation>.
     */
    private static e_2 jobOperationsOnly(List<FileOperation> list) {
        return e_2
                .P(list)
                .F(JobAlertsDelegate::isJobOperation)
                .e(JobFileOperation.class)
                .c1();
    }

    /**
     * Reacts only to clones that are QUEUED or EXECUTING. Any other operation in the list has no
     * effect.
     */
    private void onOperationsChanged(List<JobFileOperation> jobOperations) {
        for (final FileOperation operation : jobOperations) {
            // Each queued or executing clone in the list reruns the power check. The guard against
            // an existing CalriMexDialog keeps repeats from stacking.
            if (operation.getOperationType() == FileOperation.Type.CLONE &&
                    (operation.getState() == FileOperation.State.QUEUED ||
                            operation.getState() == FileOperation.State.EXECUTING)) {
                checkCloneAndIngestOffers(deviceState.getDeviceInfo());
            }
        }
    }

    @Override
    public void onCloneStarted(JobState state) {
        // Only FileSource states are handled. For other openable sources the callback does
        // nothing.
        if (state.getOpenableSource() instanceof FileSource) {
            FileSource source = (FileSource) state.getOpenableSource();

            // With a single volume no chooser is needed. With two or more, any pending single
            // offer is processed and the user picks among all of the source's volumes, unlike
            // startJobFromState, which first narrows them with findCloneTargets.
            if (source.getVolumesAmount() > 1) {
                processTag("JOB_SINGLE_OFFER_TAG");
                showCloneVolumeChooser(source, source.getVolumes());
            }
        }
    }

    @Override
    public void onIngestStarted(JobState state, JobFileOperation.IngestType ingestType, boolean autoStart) {
        // Do nothing
    }

    /**
     * Both preferences must be on to ask between incremental and full copies. Otherwise the ingest
     * starts at once with the ingest type left null.
     */
    public void onIngestRequested(FileSource source) {
        boolean alertMode = preferences.isCopiesIncremental() && preferences.isCopiesAskFull();

        JobState jobState = new JobState(source, JobState.Type.INGEST, JobState.State.SHOW);

        if (alertMode) {
            showIngestOffer(jobState);
        } else {
            ingestDefault(jobState);
        }
    }

    @Override
    public void onIngestCancelled(JobState source) {
        // Do nothing
    }

    /**
     * The operation is built before the dialog opens. Confirming propagates it directly, without
     * passing through ingestJob's slow-source check again, so the prompt cannot repeat itself.
     */
    private void showSlowDeviceDialog(JobState jobState, JobFileOperation.IngestType ingestType) {
        JobFileOperation operation =
            JobFileOperation.Companion.createIngestOperation(jobState.getDeviceId(), jobState.getDeviceName(),
                           jobState.getDeviceType(), true);

        operation.setIngestType(ingestType);

        // Tagged JOB_SLOW_DEVICE_OFFER_TAG so handleActiveJobs can process it when the offers
        // change.
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData
            .builder()
            .tag("JOB_SLOW_DEVICE_OFFER_TAG")
            .title(resources.getString(R.string.dialog_slow_copies_title))
            .message(resources.getFormattedString(R.string.dialog_slow_copies_message, jobState.getDeviceName()))
            .positiveButtonText(resources.getString(R.string.operation_copy))
            .negativeButtonText(resources.getString(R.string.sidemenu_item_cancel_copy))
            .negativeButtonColor(resources.getColor(R.color.red))
            .build()
        );

        dialog.setSecondAction(() -> propagateIngest(operation));
        dialog.setThirdAction(() -> onSlowCopyCancelled(jobState));

        // Not cancelable, so the dialog closes only through the copy or cancel actions.
        dialog.setCancelable(false);

        showOrQueue(dialog);
    }

    private void propagateIngest(JobFileOperation operation) {
        operations.propagateOperation(operation);
    }

    private void onSlowCopyCancelled(JobState jobState) {
        disappearJobOffer(jobState);
    }

    private void markCloneNotShowDialog(String id) {
        deviceState.markNotShowDialogForClone(id);
    }

    /**
     * Each error first hides the device's offer, except SLOW_DEVICE ingest, which replaces the
     * single offer with the slow-device dialog. Error types not listed in the switch are ignored.
     */
    private void handleJobError(JobError error) {

        // A HIDE state built from the error's target device is what disappearJobOffer receives.
        JobState state = new JobState(error.getTargetDevice(), JobState.State.HIDE);

        switch (error.getErrorType()) {
            case VOLUME_READ_ONLY:
                disappearJobOffer(state);
                showIngestReadOnlyAlert();
                break;
            case NO_POWER_CONNECTION:
                disappearJobOffer(state);
                showNoPowerAlert(error.getTargetDevice(), error.getTargetVolume());
                break;
            case SLOW_DEVICE:
                // Only ingest jobs get the slow-device dialog. A SLOW_DEVICE error for a clone
                // does nothing.
                if (error.getJobType() == JobType.INGEST) {
                    JobFileOperation.IngestType ingestType = null;
                    // A null flag keeps the ingest type null. True gives INCREMENTAL and false
                    // gives FULL, mirroring the encoding in ingestJob.
                    if (error.getIncremental() != null) {
                        ingestType = (error.getIncremental() ?
                            JobFileOperation.IngestType.INCREMENTAL
                            : JobFileOperation.IngestType.FULL);

                    }
                    processTag("JOB_SINGLE_OFFER_TAG");
                    showSlowDeviceDialog(state, ingestType);
                }
                break;
            case INSUFFICIENT_SPACE:
                disappearJobOffer(state);
                // For non-clone jobs the offer is still hidden, but no space alert is shown.
                if (error.getJobType() == JobType.CLONE) {
                    showNotEnoughSpaceAlert(error.getTargetDevice());
                }
                break;
            case DEVICE_UNPLUGGED:
                disappearJobOffer(state);

                // An unplugged device always hides the offer. The stopped alert is shown only for
                // clones.
                if (error.getJobType() == JobType.CLONE) {
                    showCloneStoppedAlert();
                }
        }
    }


    private void disappearJobOffer(JobState state) {
        deviceState.disappearJobOffer(state);
    }

    /**
     * The mark-read request is sent first and is independent of which dialog follows. Success sets
     * the operation's read flag, and failure is only logged.
     */
    private void showIngestReadDialog(JobFileOperation operation) {
        getSubscriptions().subscribeWithError(
                deviceState.getMarkIngestReadObservable(operation.getJobId()),
                result -> onIngestMarkedRead(operation, result),
                this::onIngestMarkReadFailed
        );

        BaseDialogFragment dialog;
        boolean isIncremental = operation.getIngestType() == JobFileOperation.IngestType.INCREMENTAL;
        // The incremental dialog needs both an INCREMENTAL type and the updated flag. An
        // incremental ingest without the flag falls back to the plain empty dialog.
        if (isIncremental && operation.isIngestIncrementalUpdated()) {
            dialog = createIngestIncrementalDialog(operation);
        } else {
            String deviceName = operation.getDeviceName();
            // SD cards are named by a fixed resource string rather than the device's own name.
            if (operation.getDeviceType() == OpenableSource.Type.SD) {
                deviceName = resources.getString(R.string.sd_card_name);
            }

            dialog = createIngestEmptyDialog(deviceName);
        }
        showOrQueue(dialog);
    }

    private void onIngestMarkedRead(JobFileOperation operation, Void result) {
        getLogger().warn("Ingest is marked as read");
        operation.setRead(true);
    }

    private void onIngestMarkReadFailed(Throwable throwable) {
        getLogger().warn("Failed to mark ingest read", throwable);
    }

    private void onSelectDestinationModeChanged(FileExplorerModel model, Boolean selectDestinationMode) {
        updateDialogsVisibility(model.isSelectMode(), selectDestinationMode);
    }

    private void onSelectModeChanged(FileExplorerModel model, Boolean selectMode) {
        updateDialogsVisibility(selectMode, model.isSelectDestinationMode());
    }

    /**
     * Either select mode being active postpones the dialogs. Only when both are off are they
     * resumed, with resumeTags(true).
     */
    private void updateDialogsVisibility(boolean isFileSelectActive, boolean isDestSelectActive) {
        if (isFileSelectActive || isDestSelectActive) {
            postponeTags();
        } else {
            resumeTags(true);
        }
    }

    private void onCloneCanceled(FileOperation operation) {
        // The value is 1 when the device reports safe to disconnect or already disconnected, and 0
        // otherwise.
        int safeToDisconnect = deviceState.isSafeToDisconnect() || deviceState.isDisconnected() ? 1 : 0;

        // Show alert if connect cable
        // is not disconnected and clone is canceled
        if (operation.getOperationType() == FileOperation.Type.CLONE && safeToDisconnect == 0) {
            showCloneCanceledAlert();
        }
    }

    @Override
    protected String getLoggerTag() {
        return "JobAlertsDelegate";
    }

    /**
     * Exactly one source starts a clone job at once. Zero or several sources open the source
     * chooser.
     */
    public void onSourcesSelected(List<FileSource> sources) {
        if (sources.size() == 1) {
            startCloneJob(sources.get(0));
        } else {
            showCloneSourceChooser(sources);
        }
    }

    @Override
    protected void onQueueDrained() {
        super.onQueueDrained();
        // Stored batches go back through handleActiveJobs rather than reusing a built dialog, so
        // they are re-evaluated against the current active operations.
        CallUtils.drainQueue(pendingAlerts, this::handlePendingAlert);
    }

    @Override
    protected void onDestroyed() {
        registry.removeListener(this);
    }

    @Override
    protected void onDialogRemoved(String tag) {
        super.onDialogRemoved(tag);
        // Pending batches whose dialog carried the removed tag are dropped, so they are not
        // replayed when the queue drains.
        CollectionUtils.removeMatching(pendingAlerts, p -> matchesTag(tag, p));
    }

    private static Boolean matchesTag(String tag, PendingAlert pendingAlert) {
        // The removed tag is the receiver of equals, so a pending alert with a null tag simply
        // does not match.
        return tag.equals(pendingAlert.tag);
    }

    private void handlePendingAlert(PendingAlert pendingAlert) {
        handleActiveJobs(pendingAlert.states);
    }

    private void startCloneJob(FileSource source) {
        // The state is created as SHOW and goes through the same volume lookup as a confirmed
        // clone offer.
        JobState state = new JobState(source, JobState.Type.CLONE, JobState.State.SHOW);

        startJobFromState(state);
    }

    private void showCloneDialog(FileSource sourceDrive, VolumeDto destinationDrive) {
        getLogger().debug("showCloneDialog: {}", sourceDrive);

        DeviceInfo state = deviceState.getDeviceInfo();
        // Missing device info counts as no external power.
        boolean isPowerExternal = state != null && state.getExternalPower();

        // Power is checked before read-only status, so a read-only volume without power is
        // reported as a power problem. Only when both checks pass does the clone start.
        if (!isPowerExternal) {
            jobErrors.handleJobError(new JobError(
                    JobError.Type.NO_POWER_CONNECTION,
                    JobType.CLONE,
                    sourceDrive,
                    destinationDrive
                )
            );
        } else if (destinationDrive.isReadOnly()) {
            jobErrors.handleJobError(new JobError(
                JobError.Type.VOLUME_READ_ONLY,
                JobType.CLONE,
                sourceDrive,
                destinationDrive
            ));
        } else {
            startCloneOperation(sourceDrive, destinationDrive);
        }
    }

    /**
     * firstAlert decides what a failed retry does. After the first alert, retryClone shows this
     * dialog again with firstAlert false; after that, it shows only the informational second
     * alert.
     */
    private void showPowerRetryAlert(FileSource source, VolumeDto dto, boolean firstAlert) {
        AlertFragmentDialog firstDialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData
                .builder()
                .title(resources.getString(R.string.dialog_clone_power_title))
                .message(resources.getString(R.string.dialog_clone_power_retry_message))
                .positiveButtonText(resources.getString(R.string.dialog_clone_power_retry_positive))
                .negativeButtonText(resources.getString(R.string.cancel))
                .negativeButtonColor(resources.getColor(R.color.red))
                .build()
        );
        firstDialog.setCancelable(false);
        // Retrying re-reads device info at the moment the button is pressed, not the state from
        // when the alert was built.
        firstDialog.setSecondAction(() -> retryClone(source, dto, firstAlert));
        // Declining the retry shows the clone canceled alert.
        firstDialog.setThirdAction(this::showCloneCanceledAlert);
        showOrQueue(firstDialog);
    }

    /**
     * Has a single OK button and no action, so it ends the retry sequence.
     */
    private void showPowerRetrySecondAlert() {
        AlertFragmentDialog secondDialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData
                .builder()
                .title(resources.getString(R.string.dialog_clone_power_retry_title))
                .message(resources.getString(R.string.dialog_clone_power_retry_second_message))
                .positiveButtonText(resources.getString(R.string.ok))
                .build()
        );

        showOrQueue(secondDialog);
    }

    private void showCloneCanceledAlert() {
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData
                .builder()
                .title(resources.getString(R.string.dialog_clone_canceled_title))
                .titleColor(resources.getColor(R.color.red))
                .message(resources.getString(R.string.dialog_clone_canceled_message))
                .positiveButtonText(resources.getString(R.string.ok))
                .build()
        );

        showOrQueue(dialog);
    }

    private void showCloneStoppedAlert() {
        showErrorAlert(R.string.dialog_clone_stopped_title, R.string.dialog_clone_stopped_message);
    }

    private void showNotEnoughSpaceAlert(FileSource destinationDrive) {
        // The destination's name is passed twice because the message format takes two arguments.
        showRedErrorAlert(
                resources.getString(R.string.dialog_clone_not_enough_space_title),
                resources.getFormattedString(
                        R.string.dialog_clone_not_enough_space_message,
                        destinationDrive.getAnyName(),
                        destinationDrive.getAnyName()
                )
        );
    }

    private void showRedErrorAlert(String title, final String message) {
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData
                .builder()
                .title(title)
                .titleColor(resources.getColor(R.color.red))
                .message(message)
                .positiveButtonText(resources.getString(R.string.ok))
                .build()
        );

        showOrQueue(dialog);
    }

    /**
     * Takes resource ids and resolves them, so string-based callers use showRedErrorAlert
     * directly.
     */
    private void showErrorAlert(int title, final int message) {
        showRedErrorAlert(resources.getString(title), resources.getString(message));
    }

    private void showCloneVolumeChooser(FileSource fileSource, List<VolumeDto> destinationDrives) {
        final CloneChooseDestinationDialog dialog =
                CloneChooseDestinationDialog.Factory.newInstance(
                        destinationDrives,
                        fileSource,
                        CloneChooseDestinationDialog.DestinationType.VOLUMES);

        // Picking a volume goes through showCloneDialog, so the power and read-only checks still
        // run.
        dialog.setOnUsbDriveSelectAction(destination -> cloneToVolume(fileSource, destination));
        showOrQueue(dialog);
    }

    private void cloneToVolume(FileSource sourceDrive, OpenableSource destinationDrive) {
        // The VOLUMES chooser is expected to return VolumeDto. Any other OpenableSource would
        // throw ClassCastException at this cast.
        showCloneDialog(sourceDrive, (VolumeDto) destinationDrive);
    }

    private void showCloneSourceChooser(List<FileSource> sources) {
        // Lists devices rather than volumes. The chosen device then goes through startCloneJob and
        // its own volume lookup.
        CloneChooseDestinationDialog dialog = CloneChooseDestinationDialog.Factory.newInstanceWithoutRoot(
                sources,
                CloneChooseDestinationDialog.DestinationType.DEVICES
        );

        dialog.setOnUsbDriveSelectAction(this::startCloneFromSource);
        showOrQueue(dialog);
    }

    private void startCloneFromSource(OpenableSource sourceDrive) {
        startCloneJob((FileSource) sourceDrive);
    }

    /**
     * A null state (no device info yet) shows nothing; the info's arrival runs this check again.
     * The clone power dialog is shown only when external power is absent, a CLONE is executing,
     * and the device is still attached.
     */
    private void checkCloneAndIngestOffers(DeviceInfo state) {
        // Being safe to disconnect also counts as disconnected here, which suppresses the dialog.
        boolean isDeviceDisconnected = deviceState.isSafeToDisconnect() || deviceState.isDisconnected();
        boolean isNotHavePowerCable = state != null && !state.getExternalPower();

        boolean isClonePerforming = false;

        if (isNotHavePowerCable) {
            // A single executing CLONE is enough. The scan stops at the first one found.
            for (FileOperation operation : operations.getExecutingOperations()) {
                if (operation.getOperationType() == FileOperation.Type.CLONE) {
                    getLogger().debug("Power cable is disconnected");
                    isClonePerforming = true;

                    break;
                }
            }
        }

        // A dialog counts as already present if a CalriMexDialog fragment is attached under its
        // simple class name, or if one is held by the base manager. This is what stops repeat
        // checks from stacking dialogs.
        boolean isPowerCloneDialog = findFragment(CalriMexDialog.class.getSimpleName()) instanceof CalriMexDialog
                || hasDialogOfClass(CalriMexDialog.class);

        // The non-short-circuit & is harmless here because all three operands are already-computed
        // booleans.
        boolean isShowCalriMexMessage = isClonePerforming & !isDeviceDisconnected & !isPowerCloneDialog;

        if (isShowCalriMexMessage) {
            // Both offer tags are processed before the power dialog is shown.
            processTag("JOB_SINGLE_OFFER_TAG");
            processTag("JOB_MULTIPLE_OFFER_TAG");

            showOrQueue(CalriMexDialog.newInstance());
        }
    }

    /**
     * READY_TO_BE_QUEUED counts as active along with QUEUED and EXECUTING.
     */
    private List<FileOperation> getActiveOperations() {
        return operations.getOperationsByState(
                FileOperation.State.READY_TO_BE_QUEUED,
                FileOperation.State.QUEUED,
                FileOperation.State.EXECUTING
        );
    }

    /**
     * Counts operations that are neither ingest nor clone and whose destination has a remote
     * source. Operations with a null destination or a null destination source are skipped. For
     * example, two uploads to remote sources plus one clone give a count of 2.
     */
    private int countCloneTargets(List<FileOperation> ops) {
        int count = 0;
        for (FileOperation op : ops) {
            if (!FileOperationUtils.isIngestOrClone(op)) {
                if (op.getDestination() != null) {
                    if (op.getDestination().getSource() != null &&
                            SourceChecks.isRemoteSource(op.getDestination().getSource())){
                        count++;
                    }
                }
            }
        }
        return count;
    }

    private void showCannotStartAlert(List<JobState> states, int cloneDestinations) {
        String title;
        String message;
        // Several states share a plural message chosen by the count of blocking operations. A
        // single state uses its device name as the title and names the job kind in the message.
        if (states.size() > 1) {
            title = resources.getString(R.string.dialog_job_operations_cannot_start_title);
            message = resources.getQuantityString(R.plurals.dialog_job_operations_cannot_start_message, cloneDestinations);
        } else {
            // The caller only calls this with a non-empty list, so get(0) is safe in this branch.
            title = states.get(0).getDeviceName();
            String reason = states.get(0).getJobType() == JobState.Type.CLONE ?
                    resources.getString(R.string.operation_process_clone) :
                    resources.getString(R.string.operation_process_ingest);

            // Lowercased with the default locale before being inserted into the sentence.
            reason = reason.toLowerCase();
            message = resources.getFormattedString(R.string.dialog_job_operation_cannot_start_message, reason);
        }

        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData
            .builder()
            .tag("JOB_WARNING_TAG")
            .title(title)
            .message(message)
            .positiveButtonText(resources.getString(R.string.ok))
            .build()
        );

        // The OK action and the fifth action both hide every job offer in the batch.
        dialog.setSecondAction(() -> onCancelQueuedJobs(states));
        dialog.setFifthAction(() -> onDismissQueuedJobs(states));

        // Passing the states lets the warning be replayed through handleActiveJobs if it has to
        // wait.
        showDialogOnce(states, dialog);
    }

    private void onCancelQueuedJobs(List<JobState> states) {

        for (JobState s : states) {
            disappearJobOffer(s);
        }

    }

    private void onDismissQueuedJobs(List<JobState> states) {
        for (JobState s : states) {
            disappearJobOffer(s);
        }
    }

    // Shows the dialog now if possible, otherwise keeps the job states to retry later
    private void showDialogOnce(List<JobState> states, BaseDialogFragment dialog) {
        String tag = dialog.getTagName();
        // A removed tag drops the dialog without queueing it. Muting also drops it rather than
        // queueing.
        if (isTagRemoved(tag)) {
            getLogger().warn("Ignore showing dialog, '{}' is removed", tag);
            return;
        }
        if (isMuted()) {
            getLogger().debug("Muted, ignore: {}", tag);
            return;
        }
        // Showing also requires that the fragment manager has not saved its state, since fragment
        // transactions committed after onSaveInstanceState throw IllegalStateException.
        if (!isPostponed() && getActivity() != null && !getActivity().getSupportFragmentManager().isStateSaved()) {
            dialog.showDialog(getActivity());
        } else {
            // Only the tag and states are kept. The dialog object itself is dropped and rebuilt on
            // replay.
            pendingAlerts.add(new PendingAlert(tag, states));
        }
    }

    private void handleActiveJobs(List<JobState> jobStates) {
        getLogger().debug("handleActiveJobs: {}", jobStates);

        ArrayList<JobState> states = new ArrayList<>();
        for (JobState state : jobStates) {
            // Only SHOW states count. A batch of only HIDE states behaves like an empty one.
            if (state.getState() == JobState.State.SHOW) {
                states.add(state);
            }
        }

        // An empty batch skips the cannot-start check and falls through to the final else, which
        // processes all four job tags.
        if (states.isEmpty()) {
            // No need to handle
        } else {
            List<FileOperation> operations = getActiveOperations();

            int cloneTargets = countCloneTargets(operations);

            // Any blocking remote operation shows the warning in place of an offer, and the method
            // returns without touching the other tags.
            if (cloneTargets > 0) {
                processTag("JOB_WARNING_TAG");
                showCannotStartAlert(states, cloneTargets);

                return;
            }
        }

        // No offers are shown while OperationsActivity is in front. That case, like an empty
        // batch, lands in the final else.
        if (states.size() == 1 && !(getActivity() instanceof OperationsActivity)) {
            processTag("JOB_MULTIPLE_OFFER_TAG");

            if (states.get(0).getJobType() == JobState.Type.INGEST) {
                showIngestOffer(states.get(0));
            } else if (states.get(0).getJobType() == JobState.Type.CLONE) {
                offerCloneTargets(states.get(0));
            }

        } else if (states.size() > 1 && !(getActivity() instanceof OperationsActivity)) {
            // Several devices share one dialog, so the single and slow-device dialogs are
            // processed before it is shown.
            processTag("JOB_SINGLE_OFFER_TAG");
            processTag("JOB_SLOW_DEVICE_OFFER_TAG");

            showMultipleOfferDialog(states);
        } else {
            // Runs when no SHOW states remain or OperationsActivity is current, processing every
            // job dialog tag.
            processTag("JOB_SLOW_DEVICE_OFFER_TAG");
            processTag("JOB_WARNING_TAG");
            processTag("JOB_SINGLE_OFFER_TAG");
            processTag("JOB_MULTIPLE_OFFER_TAG");
        }
    }

    private void offerCloneTargets(final JobState jobState) {
        // The rejected-drive list is requested once per offer. The dialog is built only after it
        // arrives.
        getSubscriptions().subscribeOnce(
                deviceState.loadDrivesRejectedForClone(),
                list -> checkRejectedDrives(jobState, list)
        );
    }

    private void checkRejectedDrives(JobState jobState, List<String> rejected) {
        // The rejected flag changes the clone offer's content and decides whether ask-again marks
        // the device in onCloneSingleAskAgain.
        boolean hasRejected = rejected.contains(jobState.getDeviceId());
        BaseDialogFragment singleOfferDialog = createJobOfferDialog(jobState, hasRejected);
        showDialogOnce(Collections.singletonList(jobState), singleOfferDialog);
    }

    private void showMultipleOfferDialog(List<JobState> states) {
        BaseDialogFragment dialog = (BaseDialogFragment) findFragment("JOB_MULTIPLE_OFFER_TAG");

        // An existing MultipleJobsDialog under the tag is left as it is, even if the new batch
        // differs.
        if (!(dialog instanceof MultipleJobsDialog)) {
            MultipleJobsDialog multipleJobsDialog = MultipleJobsDialog.newInstance("JOB_MULTIPLE_OFFER_TAG", states);

            showDialogOnce(states, multipleJobsDialog);
        }
    }

    private void startJobFromState(JobState state) {
        // The first HUMMINGBIRD-type file source is the reference storage passed to
        // findCloneTargets.
        FileSource hbStorage = CollectionUtils.findFirst(deviceState.getFileSources(), JobAlertsDelegate::isHummingbirdSource);
        // Despite the variable name, the state's source is what gets cloned. It is passed as the
        // source to showCloneDialog and the chooser.
        FileSource destionationDrive = (FileSource) state.getOpenableSource();
        List<VolumeDto> usbVolumes = FileOperationUtils.findCloneTargets(hbStorage, destionationDrive.getVolumes());

        // One target clones directly, two or more open the volume chooser, and none hides the
        // offer after logging a warning.
        if (!usbVolumes.isEmpty()) {
            if (usbVolumes.size() == 1) {
                showCloneDialog(destionationDrive, usbVolumes.get(0));
            } else {
                showCloneVolumeChooser(destionationDrive, usbVolumes);
            }
        } else {
            getLogger().warn("Volumes are incorrect: {}", usbVolumes);
            disappearJobOffer(state);
        }
    }

    private void showIngestOffer(JobState jobState) {
        // Computed the same way as alertMode in onIngestRequested, so a hint-mode offer asks
        // incremental versus full.
        boolean isHintMode = preferences.isCopiesIncremental() && preferences.isCopiesAskFull();
        AlertFragmentDialog dialog = createIngestOfferDialog(jobState, isHintMode);

        showDialogOnce(Collections.singletonList(jobState), dialog);
    }

    /**
     * Pairs a dialog tag with the job states that would rebuild it when replayed.
     */
    private static class PendingAlert {

        PendingAlert(String tag, List<JobState> states) {
            this.tag = tag;
            this.states = states;
        }

        private String tag;
        private List<JobState> states;
    }

    private BaseDialogFragment createIngestEmptyDialog(String deviceName) {
        // The tag includes the device name, so empty-ingest dialogs for different devices keep
        // separate tags.
        return AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData
            .builder()
            .tag("INGEST_NO_FILES_PREFIX" + deviceName)
            .title(resources.getString(R.string.dialog_ingest_empty_title))
            .message(resources.getFormattedString(R.string.dialog_ingest_empty_message, deviceName))
            .positiveButtonText(resources.getString(R.string.ok))
            .build()
        );
    }

    private BaseDialogFragment createIngestIncrementalDialog(JobFileOperation operation) {
        return IngestEmptyDialogFragment.newInstance(operation);
    }

    /**
     * Both variants carry JOB_SINGLE_OFFER_TAG, cannot be cancelled, and hide the offer through
     * the fifth action.
     */
    private AlertFragmentDialog createIngestOfferDialog(final JobState jobState, boolean alertMode) {
        AlertFragmentDialog dialog;
        if (alertMode) {
            dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData
                .builder()
                .tag("JOB_SINGLE_OFFER_TAG")
                .title(resources.getString(R.string.dialog_copies_title))
                .message(resources.getFormattedString(R.string.dialog_copies_message, jobState.getDeviceName()))
                .positiveButtonText(resources.getString(R.string.dialog_copies_negative))
                .neutralButtonText(resources.getString(R.string.dialog_copies_positive))
                .negativeButtonText(resources.getString(R.string.cancel))
                .build()
            );

            // The second action starts an incremental ingest and the fourth starts a full one.
            dialog.setSecondAction(() -> onCopiesConfirmed(jobState));
            dialog.setFourthAction(() -> onCopiesDeclined(jobState));
            dialog.setCancelable(false);
        } else {
            dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData
                .builder()
                .tag("JOB_SINGLE_OFFER_TAG")
                .message(resources.getFormattedString(R.string.dialog_ingest_single_message, jobState.getDeviceName()))
                .positiveButtonText(resources.getString(R.string.bottom_panel_ingest))
                .negativeButtonText(resources.getString(R.string.cancel))
                .build()
            );

            // Without hint mode, confirming starts an ingest with the type left null.
            dialog.setSecondAction(() -> onIngestConfirmed(jobState));
            dialog.setCancelable(false);
        }

        dialog.setFifthAction(() -> onIngestDismissed(jobState));

        return dialog;
    }

    /**
     * Devices already marked as clone targets get a plain confirm dialog. Other devices get
     * CloneOfferDialog, which adds dismiss and ask-again choices shaped by hasRejected.
     */
    private BaseDialogFragment createJobOfferDialog(final JobState jobState, boolean hasRejected) {
        BaseDialogFragment dialog;
        if (jobState.isCloneTarget()) {
            AlertFragmentDialog alertFragmentDialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData
                .builder()
                .tag("JOB_SINGLE_OFFER_TAG")
                .message(resources.getFormattedString(R.string.dialog_clone_marked_single_message, jobState.getDeviceName()))
                .positiveButtonText(resources.getString(R.string.bottom_panel_clone))
                .negativeButtonText(resources.getString(R.string.cancel))
                .build()
            );

            alertFragmentDialog.setSecondAction(() -> onCloneSingleConfirmed(jobState));
            alertFragmentDialog.setFifthAction(() -> onCloneSingleDismissed(jobState));

            dialog = alertFragmentDialog;
        } else {
            ActionBaseDialog cloneOfferDialog = CloneOfferDialog.newInstance("JOB_SINGLE_OFFER_TAG", jobState.getDeviceName(), hasRejected);
            // The three callbacks confirm the clone, mark the device not to show the dialog again,
            // or hide the offer while possibly marking no-ask-again.
            cloneOfferDialog.setOnCreate(() -> onCloneConfirmed(jobState));
            cloneOfferDialog.setOnPause(() -> onCloneDismissed(jobState));
            cloneOfferDialog.setOnStop(() -> onCloneSingleAskAgain(jobState ,hasRejected));

            dialog = cloneOfferDialog;
        }

        return dialog;
    }

    private void onCloneConfirmed(JobState state) {
        startJobFromState(state);
    }

    private void onCloneDismissed(JobState state) {
        markCloneNotShowDialog(state.getDeviceId());
    }

    private void onCloneSingleConfirmed(JobState state) {
        startJobFromState(state);
    }

    private void onCloneSingleDismissed(JobState state) {
        disappearJobOffer(state);
    }

    /**
     * The offer is always hidden. The no-ask-again mark is stored only when the device was not
     * already in the rejected list.
     */
    private void onCloneSingleAskAgain(JobState state, boolean isRejected) {
        disappearJobOffer(state);

        if (!isRejected) {
            deviceState.markShowNoAskAgainForClone(state.getDeviceId());
        }
    }

    private void onIngestConfirmed(JobState state) {
        ingestDefault(state);
    }

    private void onIngestDismissed(JobState state) {
        disappearJobOffer(state);
    }

    private void onCopiesConfirmed(JobState state) {
        ingestIncremental(state);
    }

    private void onCopiesDeclined(JobState state) {
        ingestFull(state);
    }

    /**
     * Worked sequence: no power gives the first alert (firstAlert true); a retry still without
     * power shows the alert again with false; a further retry without power shows the second alert
     * and stops. Power at any retry goes to showCloneDialog.
     */
    private void retryClone(FileSource source, VolumeDto dto, boolean firstAlert) {

        DeviceInfo deviceInfo = deviceState.getDeviceInfo();

        if (deviceInfo == null || !deviceInfo.getExternalPower()) {

            if (firstAlert) {
                showPowerRetryAlert(source, dto, false);
            } else {
                showPowerRetrySecondAlert();
            }

        } else {
            showCloneDialog(source, dto);
        }
    }

    /**
     * Entry point for NO_POWER_CONNECTION errors. It always begins the retry sequence at its first
     * alert.
     */
    private void showNoPowerAlert(FileSource source, VolumeDto dto) {
        showPowerRetryAlert(source, dto, true);
    }

    /**
     * Shown without a tag, and with no actions beyond dismissal.
     */
    private void showIngestReadOnlyAlert() {
        showOrQueue(
                AlertFragmentDialog.newInstance(
                    AlertFragmentDialog.InitData
                        .builder()
                        .title(resources.getString(R.string.error_ingest_read_only_title))
                        .message(resources.getString(R.string.error_ingest_read_only_message))
                        .positiveButtonText(resources.getString(R.string.ok))
                        .build()
                )
        );
    }

}
