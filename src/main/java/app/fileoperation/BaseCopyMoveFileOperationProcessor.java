/*
 * Runs save, copy, cache and move operations as a stream of byte progress. A preprocessing step
 * checks that the destination is writable, totals bytes and items, and enforces free space and the
 * per-file size limit. Then each source item is passed to the subclass's copyItem or moveItem,
 * which report bytes to an observer. currentOperationId and cancelled are shared by execute,
 * cancel and preprocessing, so only one non-silent operation owns the processor at a time, until
 * cleanup releases it.
 */
package app.fileoperation;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.exception.FileOperationException;
import com.selnobex.eagle_eye.app.domain.model.exception.OperationPartiallyDone;

import exception.ProcessorBusyException;
import folder.files.TotalFilesInfo;
import app.fenbelor.VirtualLoaderInteractor;
import app.util.SourceChecks;
import xn.b_2;
import xn.e_2;
import xn.h_2;
import xn.l_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseCopyMoveFileOperationProcessor extends FileOperationProcessor {
    protected final Logger logger = LoggerFactory.getLogger("BaseCopyMoveFileOperationProcessor");

    /**
     * Set by BaseCopyMoveProcessorMembersInjector after construction; updateVirtualFiles
     * dereferences it after every run, so it must be injected before execute.
     */
    VirtualLoaderInteractor virtualFiles;

    /**
     * Shared cancel flag: cancel sets it, acquireOperation and clearCurrentOperation reset it, and
     * preprocess and the modify step receive this same object.
     */
    protected AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Id of the non-silent operation that owns the processor, or null when idle; silent operations
     * never set or clear it.
     */
    protected AtomicReference<Integer> currentOperationId = new AtomicReference<>(null);
    protected h_2 scheduler = lo.a_2.b(Executors.newSingleThreadExecutor());

    /**
     * Implementations get the observer that skipEntity feeds with byte counts. An IOException
     * marks only this item as failed, and the loop goes on.
     */
    protected abstract void copyItem(ExplorerItem source, ExplorerItem destination, FileOperation fileOperation, l_2<? super Long> observer) throws IOException;
    protected abstract void moveItem(ExplorerItem source, ExplorerItem destination, FileOperation fileOperation, l_2<? super Long> observer) throws IOException;

    /**
     * A skipped entry still reports its bytes so progress can reach the total from preprocess: a
     * directory reports its whole size, a file its own size. For a WebDAV move within one device,
     * preprocess counted no bytes, so the directory reports none here.
     */
    protected void skipEntity(FileOperation fileOperation, BaseFileAccess source, FileEntity entry, l_2<? super Long> observer) throws IOException {
        logger.debug("Skip {}: {}", (entry.isDirectory() ? "folder" : "file"), entry.getName());
        if (entry.isDirectory()) {
            if (!isWebDavMoveWithinDevice(fileOperation)) {
                observer.c(source.getSize(entry.getAbsolutePath()));
            }
        } else {
            observer.c(entry.getSize());
        }
        fileOperation.setErrorReason(new OperationPartiallyDone());
    }

    /**
     * Clears ownership only for the operation that holds it, so a late cleanup of operation 5
     * leaves operation 7's claim and cancel flag alone; silent runs skip this, as in
     * acquireOperation.
     */
    private void clearCurrentOperation(int opId, boolean silent) {
        if (!silent && currentOperationId.get() != null && opId == currentOperationId.get()) {
            logger.debug("Clean current operation info");
            currentOperationId.set(null);
            cancelled.set(false);
        }
    }

    private void updateVirtualFiles(ExplorerItem destination) {
        String destPath = destination.getFileEntity().getAbsolutePath();
        if (virtualFiles.expandDirectory(destPath)) {
            logger.debug("Virtual files updated");
        }
    }

    private e_2<Long> observeProgress(FileOperation fileOperation) {
        return observeProcessing(fileOperation)
                .A0(BaseCopyMoveFileOperationProcessor::sum)
                .y0(250, TimeUnit.MILLISECONDS);
    }

    private e_2<Long> observeProcessing(FileOperation fileOperation) {
        return createItemObservable(fileOperation, (source, observer) -> dispatchOperation(fileOperation, source, observer));
    }

    /**
     * True only for a MOVE whose destination is not local and shares a source with the first
     * source item; only get(0) is consulted, so the list must be non-empty.
     */
    private boolean isWebDavMoveWithinDevice(FileOperation fileOperation) {
        return fileOperation.getOperationType() == FileOperation.Type.MOVE
                && !SourceChecks.isLocalSource(fileOperation.getDestination().getSource())
                && SourceChecks.isSameSource(fileOperation.getSource().get(0).getSource(), fileOperation.getDestination().getSource());
    }

    private static Long sum(Long a, Long b) {
        return a + b;
    }

    /**
     * Any type other than SAVE, COPY, CACHE or MOVE is only logged, so that item adds no progress
     * and no error.
     */
    private void dispatchOperation(FileOperation fileOperation, ExplorerItem source, l_2<? super Long> observer) throws Exception {
        switch (fileOperation.getOperationType()) {
            case SAVE:
            case COPY:
            case CACHE:
                copyItem(source, fileOperation.getDestination(), fileOperation, observer);
                break;
            case MOVE:
                moveItem(source, fileOperation.getDestination(), fileOperation, observer);
                break;
            default:
                logger.error("Operation '{}' not supported", fileOperation.getOperationType().name());
        }
    }

    /**
     * Example: a volume of size 1000 with 400 used gives freeSpace 600; three 250-byte files total
     * 250, 500, then 750, and the third pass throws code 7 because 750 > 600.
     */
    private Object preprocess(FileOperation fileOperation, AtomicBoolean cancelled) throws Exception {
        logger.debug("Start file operation preprocessing: {} {} {}", fileOperation.getId(), fileOperation.getOperationType(), fileOperation.getState());

        final OpenableSource sourceCloud = fileOperation.getSource().get(0).getSource();
        final OpenableSource destCloud = fileOperation.getDestination().getSource();
        final FileAccess sourceFileAccess = sourceFor(sourceCloud.getType());

        long freeSpace;

        if (destCloud instanceof VolumeDto) {
            final VolumeDto volume = (VolumeDto) destCloud;
            freeSpace = volume.getSize() - volume.getUsedSpace();
        } else if (destCloud instanceof FileSource) {
            freeSpace = ((FileSource) destCloud).getFreeSpace();
        } else {
            // -1 means the free space is unknown and turns off the space check below; a limit of
            // zero or less likewise turns off the size check.
            freeSpace = -1;
        }
        // Moving within the same remote source needs no extra space
        if (SourceChecks.isRemoteSource(destCloud)
                && fileOperation.getOperationType() == FileOperation.Type.MOVE
                && SourceChecks.isSameSource(sourceCloud, destCloud)) {
            freeSpace = -1;
        }

        long fsLimit = destCloud.getFileSystemType().getFileSizeLimit();

        try {
            logger.debug("File system: {}, limit: {}", destCloud.getFileSystemType(), destCloud.getFileSystemType().getFileSizeLimit());
            SourceChecks.checkWritable(destCloud);

            long totalSize = 0;
            int filesCount = 0;

            for (ExplorerItem commonItem : fileOperation.getSource()) {
                String absolutePath = commonItem.getSource().getAbsolutePath();
                FileEntity fileEntity = commonItem.getFileEntity();

                // Skip deep pre-processing for WebDAV MOVE operations within one device
                if (isWebDavMoveWithinDevice(fileOperation)) {
                    logger.debug("WebDAV MOVE within device. Skip deep pre-processing.");
                    // Directories count as 2 items and files as 1, with no bytes added, which is
                    // why skipEntity reports no directory bytes in this case.
                    filesCount += (fileEntity.isDirectory() ? 2 : 1);
                    continue;
                }

                // An item with a content stream counts by its own size; anything else is measured
                // by the source's transfer, which gets the same limit, free space and cancel flag.
                if (fileEntity.getContentInputStream() != null) {
                    totalSize += fileEntity.getSize();
                    filesCount++;
                    if ((fsLimit > 0) && (fileEntity.getSize() > fsLimit)) {
                        throw new FileOperationException(100001);
                    }
                } else {
                    TotalFilesInfo totalFilesInfo = sourceFileAccess.transfer(absolutePath, fileEntity.getId(), fsLimit, freeSpace, cancelled);
                    totalSize += totalFilesInfo.getTotalSize();
                    filesCount += totalFilesInfo.getTotalItems();
                }
                // Checked after each item, so the operation fails as soon as the running total
                // passes the free space.
                if (freeSpace >= 0 && totalSize > freeSpace) {
                    logger.warn("Destination device has insufficient space available");
                    throw new FileOperationException(7);
                }
                // Cancellation is seen only between items; the partial totals are still stored
                // below.
                if (cancelled.get()) {
                    logger.debug("Stop preprocessing for cancelled operation");
                    break;
                }
            }

            fileOperation.setTotalSize(totalSize);
            fileOperation.setTotalItems(filesCount);
            fileOperation.getProcessedItems().set(0);

            logger.debug("File operation total size: {}, total items: {}", totalSize, filesCount);
            logger.debug("Destination device has {} bytes available, Filesystem: {} with {} bytes limit", freeSpace, destCloud.getFileSystemType(), fsLimit);
            logger.debug("Done file operation preprocessing");

            return b_2.d();
        } catch (FileOperationException foe) {
            switch (foe.getErrorCode()) {
                case 7:
                    logger.warn("Not enough space on {}", destCloud.getId());
                    break;
                case 100001:
                    logger.warn("One or more files is too big for {}", destCloud.getFileSystemType());
                    break;
                default:
                    logger.warn("Some error during preprocessing", foe);
            }
            throw foe;
        } catch (Exception e) {
            logger.warn("Exception while file operation pre-processing", e);
            throw e;
        }
    }

    /**
     * Runs itemAction on each item in list order. An IOException is collected and the loop
     * continues; any other exception skips the rest and goes to emitter.a. If every item failed
     * and the first error is not OperationPartiallyDone, that error is emitted. If only some
     * failed, the operation is marked partial. Example: 3 items with 1 IOException end as partial;
     * 3 of 3 emit the first error. The virtual-file update and refresh run before this decision.
     */
    private <T> e_2<T> createItemObservable(FileOperation fileOperation, ItemAction<ExplorerItem, l_2<? super T>> itemAction) {
        List<ExplorerItem> items = fileOperation.getSource();
        return e_2.m(emitter -> {
            try {
                List<Throwable> errors = new ArrayList<>();

                for (ExplorerItem item : items) {
                    try {
                        itemAction.accept(item, emitter);
                    } catch (IOException ioe) {
                        errors.add(ioe);
                        logger.warn("Cannot execute the operation for '{}' because {}", item.getFileEntity().getId(), ioe.toString());
                    }
                }

                if (fileOperation.getDestination() != null) {
                    updateVirtualFiles(fileOperation.getDestination());
                }

                ExplorerItem destination = fileOperation.getDestination();
                ExplorerItem source = items.get(0).getParent();
                ExplorerItem currentFolder = explorerModel.getCurrentFolder();
                // The listing is refreshed only when the user is viewing the destination or the
                // first item's parent folder.
                if (currentFolder != null && (currentFolder.isTheSamePath(destination) || currentFolder.isTheSamePath(source))) {
                    pathSettings.refreshSilently();
                } else {
                    logger.debug("No files refresh needed.\nDestination: {}\nSource folder: {}\nCurrent folder: {}",
                            destination == null ? null : destination.getFileEntity().getAbsolutePath(),
                            source != null && source.getFileEntity() != null ? source.getFileEntity().getAbsolutePath() : null,
                            currentFolder != null ? currentFolder.getFileEntity().getAbsolutePath() : null);
                }

                // Everything has failed
                if (errors.size() > 0 && errors.size() == items.size() && !(errors.get(0) instanceof OperationPartiallyDone)) {
                    throw (Exception) errors.get(0);

                    // Something has failed. Everything else is OK.
                } else if (errors.size() > 0) {
                    logger.debug("Files are processed partially. Call onComplete()");
                    fileOperation.setErrorReason(new OperationPartiallyDone());

                    // Everything is OK
                } else {
                    logger.debug("All files are processed. Call onComplete()");
                }
                emitter.d();
            } catch (Exception e) {
                emitter.a(e);
            }
        });
    }

    protected b_2 createPreprocessing(final FileOperation fileOperation, final AtomicBoolean cancelled) {
        return b_2.m(() -> preprocess(fileOperation, cancelled));
    }

    private void cleanupOperation(FileOperation fileOperation, boolean silent) {
        clearCurrentOperation(fileOperation.getId(), silent);
    }

    private void logProcessComplete() {
        logger.debug("Complete processFileOperation()");
    }

    /**
     * Acts only when id matches the owner, so cancelling a silent run, another id or an idle
     * processor does nothing.
     */
    @Override
    public void cancel(int id) {
        if (currentOperationId != null && currentOperationId.get() != null && currentOperationId.get() == id) {
            logger.debug("Cancel current operation");
            cancelled.set(true);
        }
    }

    /**
     * Accepts one non-folder item, or any items when the destination is a folder; otherwise the
     * IllegalArgumentException is returned inside the stream. The source list must be non-empty,
     * and ProcessorBusyException is thrown before any stream is built.
     */
    @Override
    public e_2<Long> execute(FileOperation fileOperation, boolean silent) throws ProcessorBusyException {
        if ((fileOperation.getSource().size() <= 1 && fileOperation.getSource().get(0).getType() != ExplorerItem.Type.FOLDER)
                || fileOperation.getDestination().getType() == ExplorerItem.Type.FOLDER) {
            acquireOperation(fileOperation, silent);
            // The same cleanup goes to both B and C; after the first run the id no longer matches,
            // so a second run does nothing.
            bo.a_2 cleanup = () -> cleanupOperation(fileOperation, silent);
            return prepareOperation(fileOperation)
                    .b(observeProgress(fileOperation))
                    .x(this::logProcessComplete)
                    .B(cleanup)
                    .C(cleanup);
        }
        return e_2.E(new IllegalArgumentException("Destination should be a folder"));
    }

    /**
     * Example: with owner 5, a non-silent operation 7 throws; operation 5 again re-takes ownership
     * and resets cancelled; a silent operation skips the check and changes neither field.
     */
    protected void acquireOperation(FileOperation fileOperation, boolean silent) throws ProcessorBusyException {
        if (currentOperationId.get() != null && currentOperationId.get() != fileOperation.getId() && !silent) {
            throw new ProcessorBusyException("Processor is busy by " + currentOperationId.get() + ", can nor start " + fileOperation.getId());
        }
        if (!silent) {
            currentOperationId.set(fileOperation.getId());
            cancelled.set(false);
        }
    }

    /**
     * State and propagation happen at call time; the modify step for the modified files uses the
     * shared cancel flag and runs through scheduler before preprocessing.
     */
    protected b_2 prepareOperation(FileOperation fileOperation) {
        fileOperation.setState(FileOperation.State.EXECUTING);
        operationsModel.propagateOperation(fileOperation);
        return operationStore.createModifyCompletable(fileOperation.getModifiedFiles(), cancelled)
                .p(scheduler)
                .a(createPreprocessing(fileOperation, cancelled));
    }

    private interface ItemAction<T1, T2> {
        void accept(T1 v1, T2 v2) throws Exception;
    }
}
