/*
 * Creates a folder for MAKE_FOLDER operations. submit marks the operation EXECUTING, combines the
 * storage-access step for the first source item with MakeFolderOperationProcessor.execute, and
 * sends the result to a done or error callback that updates the operation's state and propagates
 * it to FileOperationsModel. No processor pipeline or cancellation is used.
 */
package app.fileops;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.exception.StorageAccessDeniedException;
import com.selnobex.eagle_eye.app.domain.model.exception.UnresolvedFilenameConflictException;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import app.fileoperation.FileOperationProcessor;
import app.fileoperation.MakeFolderOperationProcessor;
import app.manager.StorageAccessManager;

import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MakeFolderOperationHandler extends BaseFileOperationHandler {

    protected final Logger log = LoggerFactory.getLogger(MakeFolderOperationHandler.class.getSimpleName());

    private final StorageAccessManager fileRepository;

    private MakeFolderOperationProcessor makeFolderApi;

    public MakeFolderOperationHandler(
            FileOperationsModel fileOperationsModel,
            MakeFolderOperationProcessor makeFolderApi,
            StorageAccessManager fileRepository
    ) {
        super(fileOperationsModel);
        this.makeFolderApi = makeFolderApi;
        this.fileRepository = fileRepository;
    }

    @Override
    public boolean canHandle(FileOperation fileOperation) {
        return fileOperation.getOperationType() == FileOperation.Type.MAKE_FOLDER;
    }

    @Override
    public void submit(final FileOperation fileOperation) {
        log.debug("check if file operation is new");
        // Only READY_TO_BE_QUEUED operations run; resubmitting an executing or finished one does
        // nothing.
        if (!isReadyToBeQueued(fileOperation)) {
            return;
        }

        if (fileOperation.getOperationType() != FileOperation.Type.MAKE_FOLDER) {
            log.error("Illegal file operation type: {}", fileOperation.getOperationType());
            return;
        }

        // The folder to create is the first source item; an empty source list throws here.
        final ExplorerItem item = fileOperation.getSource().get(0);

        // EXECUTING is set and propagated before the work starts, so a repeat submit is refused by
        // isReadyToBeQueued.
        fileOperation.setState(FileOperation.State.EXECUTING);
        model.propagateOperation(fileOperation);

        // Storage access for the item comes from fileRepository.modifyCompletable and is combined
        // with the processor's execute call; success goes to onMakeFolderDone and any failure to
        // onMakeFolderError.
        executor.subscribeWithError(
                fileRepository.modifyCompletable(Collections.singletonList(item))
                        .b(makeFolderApi.execute(fileOperation, true).P0(lo.a_2.a())),
                v -> onMakeFolderDone(fileOperation, v),
                e -> onMakeFolderError(fileOperation, e)
        );
    }

    protected boolean isReadyToBeQueued(FileOperation operation) {
        return operation.getState() == FileOperation.State.READY_TO_BE_QUEUED;
    }

    @Override
    public void reset() {
        // nothing to do
    }

    private void onMakeFolderDone(FileOperation operation, Long aLong) {
        log.debug("Make folder operation done");
        operation.setState(FileOperation.State.DONE);
        // sendProgress takes speed then progress, so completion reports speed 0 and progress 100.
        operation.sendProgress(0, 100);
        model.propagateOperation(operation);
    }

    private void onMakeFolderError(FileOperation operation, Throwable e) {
        log.warn("Error while making folder: ", e);
        operation.setErrorReason(e);

        // A name conflict asks the model to show a make-folder request for the first source item,
        // and the operation is still marked ERROR below.
        if (e instanceof UnresolvedFilenameConflictException) {
            model.sendMakeFolderRequest(operation.getSource().get(0));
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
        // Folders are created directly in submit, so this always throws AbstractMethodError.
        throw new AbstractMethodError();
    }

    @Override
    public void cancel(FileOperation fileOperation) {
        // Making a folder cannot be cancelled; the call only logs.
        log.debug("Can not cancel making folder");
    }
}
