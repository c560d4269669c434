/*
 * Renames files for RENAME operations. submit marks the operation EXECUTING, combines the
 * storage-access step for the operation's modified files with
 * RenameFileOperationProcessor.execute, and sends the result to a done or error callback that
 * updates the operation's state and propagates it to FileOperationsModel. No processor pipeline or
 * cancellation is used.
 */
package app.fileops;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.exception.StorageAccessDeniedException;
import com.selnobex.eagle_eye.app.domain.model.exception.UnresolvedFilenameConflictException;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import app.fileoperation.FileOperationProcessor;
import app.fileoperation.RenameFileOperationProcessor;
import app.manager.StorageAccessManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RenameOperationHandler extends BaseFileOperationHandler {

    protected final Logger log = LoggerFactory.getLogger(RenameOperationHandler.class.getSimpleName());

    private final RenameFileOperationProcessor renameApi;

    private final StorageAccessManager fileRepository;

    public RenameOperationHandler(
            FileOperationsModel fileOperationsModel,
            RenameFileOperationProcessor renameApi,
            StorageAccessManager fileRepository
    ) {
        super(fileOperationsModel);
        this.renameApi = renameApi;
        this.fileRepository = fileRepository;
    }

    @Override
    public boolean canHandle(FileOperation fileOperation) {
        return fileOperation.getOperationType() == FileOperation.Type.RENAME;
    }

    @Override
    public void submit(final FileOperation fileOperation) {
        log.debug("check if file operation is new");
        // Only READY_TO_BE_QUEUED operations run; resubmitting an executing or finished rename
        // does nothing.
        if (!isReadyToBeQueued(fileOperation)) {
            return;
        }

        if (fileOperation.getOperationType() != FileOperation.Type.RENAME) {
            log.error("Illegal file operation type: {}", fileOperation.getOperationType());
            return;
        }

        // EXECUTING is set and propagated before the work starts, so a repeat submit is refused by
        // isReadyToBeQueued.
        fileOperation.setState(FileOperation.State.EXECUTING);
        model.propagateOperation(fileOperation);

        // Storage access is requested for every file the rename modifies and combined with the
        // processor's execute call; success goes to onRenameDone and any failure to onRenameError.
        executor.subscribeWithError(
                fileRepository.modifyCompletable(fileOperation.getModifiedFiles())
                              .b(renameApi.execute(fileOperation, true).P0(lo.a_2.a())),
                v -> onRenameDone(fileOperation, v),
                e -> onRenameError(fileOperation, e)
        );
    }

    protected boolean isReadyToBeQueued(FileOperation operation) {
        return operation.getState() == FileOperation.State.READY_TO_BE_QUEUED;
    }

    @Override
    public void reset() {
        // nothing to do
    }

    private void onRenameDone(FileOperation operation, Long aLong) {
        log.debug("Rename operation done");
        operation.setState(FileOperation.State.DONE);
        // sendProgress takes speed then progress, so completion reports speed 0 and progress 100.
        operation.sendProgress(0, 100);
        model.propagateOperation(operation);
    }

    private void onRenameError(FileOperation operation, Throwable e) {
        log.warn("Error while rename: ", e);
        operation.setErrorReason(e);

        // A name conflict asks the model to show a rename request for the first source item, and
        // the operation is still marked ERROR below.
        if (e instanceof UnresolvedFilenameConflictException) {
            model.sendRenameRequest(operation.getSource().get(0));
        }

        // Denied storage access cancels the operation through the model instead of marking it
        // ERROR.
        if (e instanceof StorageAccessDeniedException) {
            log.warn("Access denied");
            model.requestCancelOperation(operation);
            return;
        }

        log.warn("Rename operation error", e);
        operation.setState(FileOperation.State.ERROR);
        operation.sendProgress(0, 100);
        model.propagateOperation(operation);
    }

    @Override
    protected FileOperationProcessor getProcessor() {
        // Renames run directly in submit, so this always throws AbstractMethodError.
        throw new AbstractMethodError();
    }

    @Override
    public void cancel(FileOperation fileOperation) {
        // A rename cannot be cancelled; the call only logs.
        log.debug("Can not cancel rename");
    }
}
