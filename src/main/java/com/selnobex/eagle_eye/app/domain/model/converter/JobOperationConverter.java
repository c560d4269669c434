/*
 * Converts a control-API job snapshot into a JobFileOperation, reusing and updating the operation
 * already tracked for the same job id when there is one. It walks the job's volumes, adding up
 * counts and sizes, building source and destination explorer items and reducing the volume
 * statuses and error codes to one status. That status then selects the final FileOperation state.
 * The jobOperations list passed in is shared with the caller: new non-canceled operations are
 * appended to it, so a later snapshot of the same job updates that operation. Only the
 * DTO-to-business direction is implemented.
 */
package com.selnobex.eagle_eye.app.domain.model.converter;

import android.text.TextUtils;

import com.selnobex.eagle_eye.app.data.network.response.control_api.devices.Device;
import com.selnobex.eagle_eye.app.data.network.response.control_api.ingest.IngestVolumeStatus;
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobOperation;
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobType;
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobVolume;
import com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.JobFileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.exception.FileOperationException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JobOperationConverter extends Converter<JobFileOperation, JobOperation> {

    /**
     * The logger is named by a literal string rather than by the class.
     */
    protected final Logger log = LoggerFactory.getLogger("JobOperationConverter");

    private static final String HB_SOURCE_FOLDER_PREFIX = "/internal/";
    private static final String INGEST_SOURCE_FOLDER_PREFIX = "/external/";

    /**
     * The sources are searched for the HUMMINGBIRD root and for the job's device id. The first
     * source of type HUMMINGBIRD is the fallback owner of every explorer item.
     */
    private List<FileSource> fileSources;
    /**
     * Cache of known operations, looked up and appended to by job id; it is the same list the
     * caller passed in.
     */
    private List<JobFileOperation> jobOperations;
    /**
     * Prepended to every volume path. With prefix "/dav", destination "/media/clip" becomes
     * "/dav/media/clip".
     */
    private String webDavPrefix;

    public JobOperationConverter(final String webDavPrefix,
                                 final List<FileSource> fileSources,
                                 final List<JobFileOperation> jobOperations) {
        this.webDavPrefix = webDavPrefix;
        this.fileSources = fileSources;
        this.jobOperations = jobOperations;
    }

    /**
     * Maps the API device type to the source type; any type not listed returns null.
     */
    private OpenableSource.Type convertDeviceType(Device.Type type) {
        switch (type) {
            case INTERNAL:
                return OpenableSource.Type.HUMMINGBIRD;
            case USB:
                return OpenableSource.Type.USB;
            case SDCARD:
                return OpenableSource.Type.SD;
            case PHONE:
                return OpenableSource.Type.LOCAL;
        }
        return null;
    }

    /**
     * Matches on job id only when the incoming id is non-empty, so a job with an empty id never
     * matches and is always created anew.
     */
    private JobFileOperation findFileOperation(JobOperation job) {
        for (JobFileOperation operation : jobOperations) {
            if (!TextUtils.isEmpty(job.getJobId())
                    && TextUtils.equals(job.getJobId(), operation.getJobId())) {
                return operation;
            }
        }
        return null;
    }

    /**
     * Returns null when no source has this id, which makes the caller use the root source.
     */
    private FileSource findSourceById(String sourceId) {
        for (FileSource fileSource : fileSources) {
            if (fileSource.getId().equals(sourceId)) {
                return fileSource;
            }
        }
        return null;
    }

    @Override
    protected JobOperation fromBusinessNullSafe(JobFileOperation businessObject) {
        throw new IllegalArgumentException("Convert to JobOperation not supported");
    }

    @Override
    protected JobFileOperation fromDtoNullSafe(JobOperation dto) {
        List<ExplorerItem> source = new ArrayList<>();
        List<ExplorerItem> destinationPath = new ArrayList<>();
        List<JobFileOperation.Volume> volumes = new ArrayList<>();
        long processedSize = 0;
        boolean ingestIncrementalUpdated = false;
        FileOperationException errorReason = null;
        IngestVolumeStatus ingestVolumeStatus = null;
        int totalItems = 0;
        int processedItems = 0;
        // Totals are summed across all volumes, and ingestIncrementalUpdated is true if any volume
        // reports an update.
        for (JobVolume volume : dto.getVolumes()) {
            volumes.add(new JobFileOperation.Volume(volume.getVolumeId(), volume.getVolumeName(), volume.getStatus()));
            totalItems += volume.getTotalNbElements();
            processedItems += volume.getNbElementsDone();
            processedSize += volume.getSizeDone();
            ingestIncrementalUpdated |= volume.getUpdate();

            // Explorer items are built only when a HUMMINGBIRD source exists; volume counts and
            // statuses are still gathered without one.
            FileSource rootSource = null;
            for (FileSource fileSource : fileSources) {
                if (fileSource.getType() == OpenableSource.Type.HUMMINGBIRD) {
                    rootSource = fileSource;
                    break;
                }
            }
            if (rootSource != null) {
                if (!TextUtils.isEmpty(volume.getDestinationPath())) {
                    log.debug("Volume destination path: {}", volume.getDestinationPath());
                    String fullPath = webDavPrefix + volume.getDestinationPath();
                    // The parent is built from the full path, so "/dav/media/clip" gets the parent
                    // "/dav/media".
                    ExplorerItem volumeParent = new ExplorerItem(null, new File(fullPath).getParent(), true, rootSource);
                    ExplorerItem volumeItem = new ExplorerItem(volumeParent, fullPath, true, rootSource);
                    destinationPath.add(volumeItem);
                }

                String sourcePath;
                // An ingest job reads from a per-volume external folder, e.g. "/dav/external/v1"
                // with parent "/dav/external". Other job types all point at the internal folder.
                if (dto.getType() == JobType.INGEST) {
                    sourcePath = webDavPrefix + INGEST_SOURCE_FOLDER_PREFIX
                            + volume.getVolumeId();
                } else {
                    sourcePath = webDavPrefix + HB_SOURCE_FOLDER_PREFIX;
                }

                ExplorerItem item;
                // Items belong to the job's own device source when it is among fileSources, and to
                // the root source otherwise.
                FileSource currentSource = findSourceById(dto.getDeviceId());
                if (currentSource != null) {
                    ExplorerItem parent = new ExplorerItem(null, new File(sourcePath).getParent(), true, currentSource);
                    item = new ExplorerItem(parent, sourcePath, true, currentSource);
                } else {
                    ExplorerItem parent = new ExplorerItem(null, new File(sourcePath).getParent(), true, rootSource);
                    item = new ExplorerItem(parent, sourcePath, true, rootSource);
                }
                source.add(item);
            }

            // The lowest-ordinal status across the volumes is kept. A later volume can still
            // replace a status that an error code set earlier.
            if (ingestVolumeStatus == null || volume.getStatus().ordinal() < ingestVolumeStatus.ordinal()) {
                ingestVolumeStatus = volume.getStatus();
            }

            // A non-zero error code forces CANCELED when it equals the ingest-terminated code, and
            // FAILED for any other code. errorReason ends up holding the last volume's error.
            if (volume.getErrorCode() != 0) {
                ingestVolumeStatus = (volume.getErrorCode() == ApiErrorDto.Type.INGEST_TERMINATED.getCodeNumber())
                                 ? IngestVolumeStatus.CANCELED
                                 : IngestVolumeStatus.FAILED;
                errorReason = new FileOperationException(volume.getErrorCode());
            }
        }
        JobFileOperation fileOperation = findFileOperation(dto);
        if (fileOperation == null) {
            // Any job type other than CLONE is treated as an ingest operation.
            FileOperation.Type operationType = (dto.getType() == JobType.CLONE)
                                                ? FileOperation.Type.CLONE : FileOperation.Type.INGEST;
            fileOperation = JobFileOperation.Companion.createJobOperation(
                    dto.getDeviceId(),
                    dto.getDeviceName(),
                    convertDeviceType(dto.getDeviceType()),
                    operationType,
                    volumes,
                    false
            );
            // A job that is already canceled is returned but not cached, so the next snapshot of
            // it creates a fresh operation.
            if (ingestVolumeStatus != IngestVolumeStatus.CANCELED) {
                jobOperations.add(fileOperation);
            }
            log.debug("Created new ingest operation, id: {}, ingest id = {}", fileOperation.getId(), dto.getJobId());
        } else {
            // For a known operation, only the statuses of volumes whose ids match are copied over.
            // Volumes new in this snapshot are not added.
            for (JobFileOperation.Volume existingVolume : fileOperation.getVolumes()) {
                for (JobFileOperation.Volume newVolume : volumes) {
                    if (existingVolume.getId().equals(newVolume.getId())) {
                        existingVolume.setStatus(newVolume.getStatus());
                    }
                }
            }
        }
        fileOperation.setJobId(dto.getJobId());
        fileOperation.setDeviceId(dto.getDeviceId());
        fileOperation.setIngestType(dto.getIncremental() ? JobFileOperation.IngestType.INCREMENTAL : JobFileOperation.IngestType.FULL);
        fileOperation.setRead(dto.getRead());
        fileOperation.setSource(source);
        fileOperation.setTotalItems(totalItems);
        fileOperation.getProcessedItems().set(processedItems);
        fileOperation.getProcessedSize().set(processedSize);
        fileOperation.setErrorReason(errorReason);
        fileOperation.setIngestIncrementalUpdated(ingestIncrementalUpdated);
        // The destination list is replaced only when it lacks some new item. A list that already
        // contains all of them, possibly with extras, is kept.
        if (!fileOperation.getDestinationPaths().containsAll(destinationPath)) {
            fileOperation.setDestinationPaths(destinationPath);
        }

        // Any job status other than PENDING, RUNNING or DONE leaves the operation's previous state
        // unchanged.
        switch (dto.getStatus()) {
            case PENDING:
                fileOperation.setState(FileOperation.State.QUEUED);
                break;
            case RUNNING:
                FileOperation.State state = FileOperation.State.EXECUTING;
                // A running job whose reduced volume status is VERIFYING stays EXECUTING and is
                // flagged for verification. A canceled one becomes IGNORE.
                if (ingestVolumeStatus != null && ingestVolumeStatus == IngestVolumeStatus.VERIFYING) {
                    fileOperation.setIngestVerification(true);
                } else if (ingestVolumeStatus != null && ingestVolumeStatus == IngestVolumeStatus.CANCELED) {
                    state = FileOperation.State.IGNORE;
                }
                fileOperation.setState(state);
                break;
            case DONE:
                // FAILED takes precedence over CANCELED. If neither applies, the job is DONE.
                boolean isError = ingestVolumeStatus != null && ingestVolumeStatus == IngestVolumeStatus.FAILED;
                boolean isCanceled = ingestVolumeStatus != null && ingestVolumeStatus == IngestVolumeStatus.CANCELED;
                state = FileOperation.State.DONE;
                if (isError) {
                    state = FileOperation.State.ERROR;
                } else if (isCanceled) {
                    state = FileOperation.State.CANCELED;
                }
                fileOperation.setState(state);
                break;
        }

        return fileOperation;
    }
}
