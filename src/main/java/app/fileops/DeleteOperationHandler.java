/*
 * Runs DELETE operations directly, with no queue. submit marks a new operation EXECUTING, requests
 * modify access to the affected files from StorageAccessManager, and then runs the delete
 * processor on the io scheduler. On success the operation becomes DONE. An access-denied failure
 * is handed to the model's cancel request, and any other failure sets ERROR. Each outcome is
 * published through the shared FileOperationsModel.
 */
package app.fileops;

import app.fileoperation.DeleteFileOperationProcessor;
import app.fileoperation.FileOperationProcessor;
import app.manager.StorageAccessManager;
import rx.schedulers.Schedulers;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.exception.StorageAccessDeniedException;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeleteOperationHandler extends BaseFileOperationHandler
{
	private final DeleteFileOperationProcessor	deleter;
	protected final Logger logger = LoggerFactory.getLogger("DeleteOperationHandler");
	private final StorageAccessManager			storage;

	public DeleteOperationHandler(final FileOperationsModel model, final DeleteFileOperationProcessor deleter, final StorageAccessManager storage)
	{
		super(model);
		this.deleter = deleter;
		this.storage = storage;
	}

	@Override protected FileOperationProcessor getProcessor()
	{
		// submit uses the deleter field directly; this accessor throws if anything calls it.
		throw new AbstractMethodError();
	}

	@Override public boolean canHandle(final FileOperation fileOperation)
	{
		return fileOperation.getOperationType() == FileOperation.Type.DELETE;
	}

	/**
	 * Cancel and reset do nothing for deletes.
	 */
	@Override public void cancel(FileOperation operation)
	{
	}

	@Override public void reset()
	{
	}

	@Override public void submit(final FileOperation operation)
	{
		logger.debug("check if file operation is new");
		// Only operations still in READY_TO_BE_QUEUED are accepted. Because the state changes to
		// EXECUTING below, a repeated submit of the same operation is ignored.
		if (!isNewOperation(operation))
		{
			return;
		}
		// Repeats the canHandle test for callers that submit without checking it first.
		if (operation.getOperationType() != FileOperation.Type.DELETE)
		{
			logger.error("Illegal file operation type: {}", operation.getOperationType());
			return;
		}
		operation.setState(FileOperation.State.EXECUTING);
		model.propagateOperation(operation);
		// andThen subscribes to the delete only after modifyCompletable completes, so deletion
		// starts only once access has been granted. An error from either step reaches
		// onDeleteError.
		executor.subscribeWithError(storage.modifyCompletable(operation.getModifiedFiles())
				.andThen(deleter.execute(operation, true).subscribeOn(Schedulers.io())), (Long deletedSize) ->
		{
			onDeleteSuccess(operation, deletedSize);
		}, (Throwable throwable) ->
		{
			onDeleteError(operation, throwable);
		});
	}

	private void onDeleteSuccess(final FileOperation operation, final Long deletedSize)
	{
		logger.debug("Remove operation done");
		// The success path and the ordinary error path both send the same final progress call
		// before publishing.
		operation.setState(FileOperation.State.DONE);
		operation.sendProgress(0, 100);
		model.propagateOperation(operation);
	}

	private void onDeleteError(final FileOperation operation, final Throwable throwable)
	{
		logger.warn("Error while delete: ", throwable);
		operation.setErrorReason(throwable);
		// Access denied is not recorded as ERROR. The reason is kept, and the operation goes to
		// the model's cancel request instead.
		if (throwable instanceof StorageAccessDeniedException)
		{
			logger.warn("Access denied");
			model.requestCancelOperation(operation);
		}
		else
		{
			logger.warn("Remove operation error", throwable);
			operation.setState(FileOperation.State.ERROR);
			operation.sendProgress(0, 100);
			model.propagateOperation(operation);
		}
	}

	protected boolean isNewOperation(final FileOperation fileOperation)
	{
		return fileOperation.getState() == FileOperation.State.READY_TO_BE_QUEUED;
	}
}
