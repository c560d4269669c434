/*
 * Runs one image rotation per request. It marks the operation EXECUTING, first runs the storage
 * modification step for the operation's modified files, then the rotate processor, all under one
 * key named after the first source file. On success the parent folder is reloaded if it is open,
 * and the change is announced before the operation is set to DONE. On failure the error is
 * translated; an access denial becomes a cancel request, and any other error becomes ERROR.
 */
package app.fileops;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.exception.FileOperationException;
import com.selnobex.eagle_eye.app.domain.model.exception.StorageAccessDeniedException;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import app.explorer.FileBrowsingInteractor;
import app.explorer.FileChangesInteractor;
import app.fileoperation.FileOperationProcessor;
import app.fileoperation.RotateFileProcessor;
import app.manager.StorageAccessManager;
import app.util.AndroidUtils;

import lo.a_2;

import org.apache.jackrabbit.webdav.DavException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RotateFileOperationHandler extends BaseFileOperationHandler {

    protected final Logger logger = LoggerFactory.getLogger("RotateFileOperationHandler");

    private final FileExplorerModel explorerModel;
    private final RotateFileProcessor rotateService;
    private final StorageAccessManager modifiedFilesService;
    private final FileChangesInteractor taskRunner;
    private final FileBrowsingInteractor deviceStateStore;

    public RotateFileOperationHandler(FileOperationsModel operationsState,
                                      FileExplorerModel explorerModel,
                                      RotateFileProcessor rotateService,
                                      StorageAccessManager modifiedFilesService,
                                      FileChangesInteractor fileExplorerService,
                                      FileBrowsingInteractor deviceStateStore) {
        super(operationsState);
        this.explorerModel = explorerModel;
        this.rotateService = rotateService;
        this.modifiedFilesService = modifiedFilesService;
        this.taskRunner = fileExplorerService;
        this.deviceStateStore = deviceStateStore;
    }

    @Override
    protected FileOperationProcessor getProcessor() {
        throw new AbstractMethodError();
    }

    /**
     * Only logs; the operation's state is left unchanged.
     */
    @Override
    public void cancel(final FileOperation operation) {
        logger.warn("Rotate operation can not be cancelled");
    }

    @Override
    public boolean canHandle(FileOperation operation) {
        return operation.getOperationType() == FileOperation.Type.ROTATE;
    }

    /**
     * Operations in any state other than READY_TO_BE_QUEUED, or of another type, are ignored. Only
     * the first source item is rotated, and an empty source list or a null file entity ends with a
     * warning.
     */
    @Override
    public void submit(final FileOperation operation) {
        logger.debug("check if file operation is new");
        if (!isReadyToBeQueued(operation)) {
            logger.warn("Operation has not been prepared: {}", operation.getState());
            return;
        }
        if (operation.getOperationType() != FileOperation.Type.ROTATE) {
            logger.warn("Illegal file operation type: {}", operation.getOperationType());
            return;
        }

        if (!operation.getSource().isEmpty()) {
            FileEntity fileEntity = operation.getSource().get(0).getFileEntity();
            if (fileEntity != null) {
                // The key uses the file name only, so two files with the same name in different
                // folders block each other while one rotation is active.
                final String key = "rotate_image_" + fileEntity.getName();
                if (executor.isActiveKey(key)) {
                    logger.warn("Rotating is already started");
                    return;
                }

                // The EXECUTING state is propagated before the task is subscribed, so observers
                // see it even if the task fails at once.
                operation.setState(FileOperation.State.EXECUTING);
                model.propagateOperation(operation);
                executor.cacheObservableWithError(key,
                        modifiedFilesService.modifyCompletable(operation.getModifiedFiles())
                                .b(rotateService.execute(operation, true)
                                        .P0(a_2.a())),
                        result -> onRotateSuccess(operation, result),
                        error -> onRotateError(operation, error));
                return;
            }
        }
        logger.warn("There is not image for rotate");
    }

    @Override
    public void reset() {

    }

    protected boolean isReadyToBeQueued(FileOperation operation) {
        return operation.getState() == FileOperation.State.READY_TO_BE_QUEUED;
    }

    private void onRotateSuccess(FileOperation operation, Long result) {
        logger.debug("Rotate operation done");
        ExplorerItem extraItem = operation.getSource().get(0);
        // The destination item is preferred when set; otherwise the source item is the file that
        // changed.
        ExplorerItem changedFileItem = operation.getDestination() != null ? operation.getDestination() : extraItem;

        refreshParentFolder(changedFileItem);

        taskRunner.notifyFileRotated(extraItem, changedFileItem);
        operation.setState(FileOperation.State.DONE);
        operation.sendProgress(0, 100);
        model.propagateOperation(operation);
    }

    /**
     * The failure reason prefers a translated cause, falling back to the error itself.
     */
    private void onRotateError(FileOperation operation, Throwable error) {
        logger.warn("Error while rotate: ", error);

        Throwable throwable = toFileOperationError(error.getCause());
        operation.setErrorReason(throwable == null ? error : throwable);

        // This test is on the error itself, not its cause; an access denial requests cancellation
        // instead of ending in ERROR.
        if (error instanceof StorageAccessDeniedException) {
            model.requestCancelOperation(operation);
        } else {
            operation.setState(FileOperation.State.ERROR);
            operation.sendProgress(0, 100);
            model.propagateOperation(operation);
        }
    }

    /**
     * Both a no-space error and a WebDAV 507 map to error 7; any other error returns null, so the
     * caller keeps the original error.
     */
    private Throwable toFileOperationError(Throwable error) {
        boolean isNoSpace = AndroidUtils.isNoSpaceError(error);
        // 507: insufficient storage
        boolean isDiskFullError = error instanceof DavException && ((DavException) error).getErrorCode() == 507;
        if (isNoSpace || isDiskFullError) {
            return new FileOperationException(7);
        }
        return null;
    }

    /**
     * Reloads only when the open folder has the same path as the changed file's parent and no file
     * request is already running.
     */
    private void refreshParentFolder(ExplorerItem changedFileItem) {
        ExplorerItem destinationFolder = changedFileItem.getParent();
        ExplorerItem currentFolderItem = explorerModel.getCurrentFolder();
        if (currentFolderItem != null
                && currentFolderItem.isTheSamePath(destinationFolder)
                && !deviceStateStore.isFileRequestInProgress()) {
            deviceStateStore.requestFilesWithoutLoader(true);
        }
    }
}
