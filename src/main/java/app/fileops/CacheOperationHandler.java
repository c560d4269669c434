/*
 * Queues CACHE-type operations and runs them one at a time through the injected local copy/move
 * processor. It reuses the queue-driven execution, progress and error handling inherited from
 * QueuedFileOperationHandler.
 */
package app.fileops;

import app.explorer.di.LocalCopyMoveFileOperationsProcessor;
import app.fileoperation.FileOperationProcessor;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CacheOperationHandler extends QueuedFileOperationHandler
{
	private final LocalCopyMoveFileOperationsProcessor	cacheProcessor;
	private final BlockingQueue<FileOperation>			queue			= new LinkedBlockingQueue<>();
	protected final Logger								cacheLogger		= LoggerFactory.getLogger("CacheFileOperationHandler");

	public CacheOperationHandler(final FileOperationsModel model, final LocalCopyMoveFileOperationsProcessor cacheProcessor)
	{
		super(model);
		this.cacheProcessor = cacheProcessor;
	}

	@Override protected FileOperationProcessor getProcessor()
	{
		return cacheProcessor;
	}

	@Override protected BlockingQueue<FileOperation> getQueue()
	{
		return queue;
	}

	@Override public boolean canHandle(final FileOperation fileOperation)
	{
		return fileOperation.getOperationType() == FileOperation.Type.CACHE;
	}
	/**
	 * Unlike the inherited submit, this version queues every new operation and starts it through
	 * processNext, whether or not it is visible, and it logs to its own logger.
	 */
	@Override public void submit(FileOperation operation)
	{
		cacheLogger.debug("check if file operation is new");
		if (!isReadyToBeQueued(operation))
		{
			return;
		}

		// The contains check keeps an operation that is already waiting from being added a second
		// time.
		if (!getQueue().contains(operation))
		{
			cacheLogger.debug("Add operation to cache queue: {}", operation);
			// The operation is marked QUEUED and published before it is offered, so the model
			// reports it as QUEUED before processNext can start it.
			operation.setState(FileOperation.State.QUEUED);
			model.propagateOperation(operation);
			getQueue().offer(operation);
			processNext();
		}
	}
}
