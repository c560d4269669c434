/*
 * Classifies file operations and storage volumes. The helpers decide whether two items sit on the
 * same kind of source, gather the device names an operation list involves, pick USB volumes large
 * enough to clone a source, and flag operations that block others or refer to sources missing from
 * the merged source list. The methods keep no state; collectDeviceNames fills the sets the caller
 * passes in.
 */
package app.image.helper;

import android.text.TextUtils;

import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.JobFileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory;

import app.device.DeviceHelper;
import app.util.SourceChecks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class FileOperationUtils {

    /**
     * True only when both items and both sources are non-null and the two sources agree on being
     * proof-sheets sources; two different other sources also count as the same.
     */
    public static boolean isSameSource(ExplorerItem first, ExplorerItem second) {
        return first != null && second != null && first.getSource() != null
                && second.getSource() != null && SourceChecks.isProofSheetsSource(first.getSource()) ==
                SourceChecks.isProofSheetsSource(second.getSource());
    }

    public static void collectDeviceNames(List<FileOperation> operations, Set<String> deviceNames,
                                          Set<String> ingestNames, Set<String> cloneNames) {
        for (FileOperation op : operations) {
            // Needs a destination and a non-empty source list, and checks only the first source
            // item for being local.
            boolean isLocalToLocalOperation = op.getDestination() != null &&
                    SourceChecks.isLocalSource(op.getDestination().getSource()) &&
                    !op.getSource().isEmpty() &&
                    SourceChecks.isLocalSource(op.getSource().get(0).getSource());
            // Job operations go to the clone or ingest set by type; other job types add nothing,
            // and job operations never reach deviceNames.
            if (op instanceof JobFileOperation) {
                if (op.getOperationType() == FileOperation.Type.CLONE) {
                    cloneNames.add(((JobFileOperation) op).getDeviceName());
                } else if (op.getOperationType() == FileOperation.Type.INGEST) {
                    ingestNames.add(((JobFileOperation) op).getDeviceName());
                }
            } else if (!isLocalToLocalOperation) {
                String senderName = getSourceLabel(op.getDestination());
                // getSourceLabel yields null for a missing item or a HUMMINGBIRD source, so the
                // empty check skips those.
                if (!TextUtils.isEmpty(senderName)) {
                    deviceNames.add(senderName);
                }
                for (ExplorerItem item : op.getSource()) {
                    String recipientName = getSourceLabel(item);
                    if (!TextUtils.isEmpty(recipientName)) {
                        deviceNames.add(recipientName);
                    }
                }
            }
        }
    }

    private static String getSourceLabel(ExplorerItem item) {
        // A non-null item must carry a source, or getType throws here.
        if (item == null || item.getSource().getType() == OpenableSource.Type.HUMMINGBIRD) {
            return null;
        } else if (item.getSource().getType() == OpenableSource.Type.LOCAL) {
            return DeviceHelper.getDeviceDisplayName();
        } else {
            return item.getSource().getSourceName();
        }
    }

    /**
     * Collects USB volumes larger than the source plus a margin, but returns only the first
     * qualifying volume marked as clone target once one is seen. Example: large A then large
     * target B gives [B]; with no target, [A, B]. A null source or list gives an empty list.
     */
    public static List<VolumeDto> findCloneTargets(FileSource fileSource,
                                                   List<VolumeDto> volumeNameList) {
        List<VolumeDto> cloneTargets = new ArrayList<>();
        if (volumeNameList != null) {
            for (VolumeDto volume : volumeNameList) {
                if (fileSource != null && isVolumeLargeEnough(volume, fileSource)) {
                    cloneTargets.add(volume);
                    if (volume.isCloneTarget()) {
                        return Collections.singletonList(volume);
                    }
                }
            }
        }
        return cloneTargets;
    }

    /**
     * True when any source item is remote and the type is rotate, move or rename.
     */
    private static boolean isLockedMoveOperation(FileOperation op) {
        boolean hasRemoteToRemote = false;
        if (op.getSource() != null) {
            for (ExplorerItem item : op.getSource()) {
                if (SourceChecks.isRemoteSource(item.getSource())) {
                    hasRemoteToRemote = true;
                }
            }
        }
        if (hasRemoteToRemote && (op.getOperationType() == FileOperation.Type.ROTATE
                || op.getOperationType() == FileOperation.Type.MOVE
                || op.getOperationType() == FileOperation.Type.RENAME)) {
            return true;
        }
        return false;
    }

    public static boolean isVolumeLargeEnough(VolumeDto volume, FileSource source) {
        if (volume.getType() != OpenableSource.Type.USB) {
            return false;
        }
        // The margin is 100 GiB; the 100L literal keeps the product in long, since in int it would
        // overflow. Example: a 50 GiB source needs a volume strictly over 150 GiB.
        long requiredSize = 100L * 1024 * 1024 * 1024 + source.getTotalSize();
        return (volume.getSize() > requiredSize);
    }

    public static boolean hasLargeUsbVolume(FileSource first, FileSource second) {
        // Only the first source's own volumes count, and only when it is a USB source; second
        // gives the size to fit, and a null second yields false.
        List<VolumeDto> volumes = first.getType() == OpenableSource.Type.USB
                ? first.getVolumes() : null;
        if (volumes != null && !volumes.isEmpty() && second != null) {
            for (VolumeDto volume : volumes) {
                if (isVolumeLargeEnough(volume, second)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isKnownSourceId(String sourceId, List<FileSource> mergedSources) {
        // Matches the proof-sheets virtual directory id, any merged source id, or any volume id
        // within a merged source.
        if (VirtualDirectory.PROOF_SHEETS.getSourceId().equals(sourceId)) {
            return true;
        }
        for (FileSource fileSource : mergedSources) {
            if (TextUtils.equals(fileSource.getId(), sourceId)) {
                return true;
            }
            List<VolumeDto> volumes = fileSource.getVolumes();
            if (volumes != null && !volumes.isEmpty()) {
                for (VolumeDto volume : volumes) {
                    if (TextUtils.equals(volume.getId(), sourceId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isIngestOrClone(FileOperation op) {
        return op.getOperationType() == FileOperation.Type.INGEST ||
                op.getOperationType() == FileOperation.Type.CLONE;
    }

    public static boolean hasActiveOperation(FileOperationsModel model, FileSource fileSource,
                                             FileOperation.Type opType) {
        // Scans only the operations the model lists for the source's device id.
        for (FileOperation operation : model.getOperationsByDeviceId(fileSource.getDeviceId())) {
            if (operation.isActive() && operation.getOperationType() == opType) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasBlockingOperation(List<FileOperation> operations) {
        for (FileOperation operation : operations) {
            // Ingest and clone never block; any other operation blocks when its destination is
            // remote or it is a locked move.
            if (!isIngestOrClone(operation)) {
                if ((operation.getDestination() != null && SourceChecks.isRemoteSource(
                        operation.getDestination().getSource()))
                        || isLockedMoveOperation(operation)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasUnknownSource(FileOperation op, List<FileSource> mergedSources) {
        OpenableSource destinationSource = op.getDestination() != null
                ? op.getDestination().getSource() : null;
        // Local destinations are exempt, but every source item with a non-null source is checked,
        // local ones included; op.getSource() must be non-null.
        if (destinationSource != null && destinationSource.getType() != OpenableSource.Type.LOCAL &&
                !isKnownSourceId(destinationSource.getId(), mergedSources)) {
            return true;
        }
        for (ExplorerItem item : op.getSource()) {
            OpenableSource itemSource = item.getSource();
            if (itemSource != null && !isKnownSourceId(itemSource.getId(), mergedSources)) {
                return true;
            }
        }
        if (op instanceof JobFileOperation) {
            JobFileOperation jobOperation = (JobFileOperation) op;
            // Job operations also need a known device id, unless that id is empty.
            if (!TextUtils.isEmpty(jobOperation.getDeviceId()) &&
                    !isKnownSourceId(jobOperation.getDeviceId(), mergedSources)) {
                return true;
            }
        }
        return false;
    }
}
