/*
 * Adds a FIFO queue to the handler base. submit marks a new operation QUEUED. A visible operation
 * is offered to the subclass's queue and processNext is called, while a non-visible one is
 * executed at once and never enters the queue. processNext looks at the queue head without
 * removing it and runs it through the subclass's processor. The operation leaves the queue only in
 * handleError, onComplete or cancel, and the first two then call processNext again to move on. Raw
 * failures are mapped to FileOperationException codes for the storage-full and access-denied
 * cases.
 */
package app.fileops;

import exception.ProcessorBusyException;
import app.util.AndroidUtils;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.exception.FileOperationException;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import java.util.NoSuchElementException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.jackrabbit.webdav.DavException;
import org.joda.time.Duration;
import org.joda.time.Instant;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class QueuedFileOperationHandler extends BaseFileOperationHandler
{
	protected final Logger logger = LoggerFactory.getLogger("BaseQueuedFileOperationHandler");

	public QueuedFileOperationHandler(final FileOperationsModel model)
	{
		super(model);
	}

	abstract protected BlockingQueue<FileOperation> getQueue();

	@Override public void reset()
	{
	}

	/**
	 * Storage-full is checked before access denied. A null error, or one that matches neither
	 * case, yields null, which handleError then replaces with the raw cause or throwable.
	 */
	private Throwable wrapError(final Throwable error)
	{
		if (error != null)
		{
			final Throwable storageFull = checkStorageFull(error);
			return storageFull != null ? storageFull : checkAccessDenied(error);
		}
		return null;
	}

	private Throwable checkStorageFull(final Throwable error)
	{
		final boolean noSpaceError = AndroidUtils.isNoSpaceError(error);
		// HTTP 507 from WebDAV is treated like a platform no-space error, and both map to
		// FileOperationException(7).
		final boolean davError =
				error instanceof DavException && ((DavException) error).getErrorCode() == 507;
		return noSpaceError || davError ? new FileOperationException(7) : null;
	}

	private Throwable checkAccessDenied(final Throwable error)
	{
		// A WebDAV 403 and a SecurityException both map to FileOperationException(1505).
		if (error instanceof DavException && ((DavException) error).getErrorCode() == 403)
		{
			return new FileOperationException(1505);
		}

		if (error instanceof SecurityException)
		{
			return new FileOperationException(1505);
		}
		return null;
	}

	/**
	 * Speed is the growth in processed size multiplied by 1000 and divided by the elapsed
	 * milliseconds, which gives a per-second rate. For example, going from 1,000,000 to 1,500,000
	 * in 250 ms gives 500,000 * 1000 / 250 = 2,000,000.
	 */
	private static void reportProgress(final FileOperation fileOperation, AtomicLong lastTimestamp, AtomicLong lastTotalDownloadedSize,
			final Long downloadedSize)
	{
		// A null emission counts as a processed size of 0.
		final long copiedSizeTemp = downloadedSize != null ? downloadedSize : 0L;
		fileOperation.getProcessedSize().set(copiedSizeTemp);
		final long last = lastTimestamp.get();
		final long eq = Duration.millis(Instant.now().getMillis()).minus(last).getMillis();
		final long speed;
		// If no time has passed since the last report, speed is 0, which avoids a division by
		// zero.
		if (eq != 0)
		{
			speed = (fileOperation.getProcessedSize().get() - lastTotalDownloadedSize.get()) * 1000 / eq;
		}
		else
		{
			speed = 0;
		}
		fileOperation.sendProgress(speed);
		// The time and size saved here become the baseline for the next emission.
		lastTimestamp.set(System.currentTimeMillis());
		lastTotalDownloadedSize.set(fileOperation.getProcessedSize().get());
	}

	protected void execute(final FileOperation operation, final boolean visible)
	{
		try
		{
			// Returns without subscribing when the operation is already EXECUTING, so a second
			// execute of a running operation starts nothing.
			if (operation.getState() == FileOperation.State.EXECUTING)
			{
				return;
			}
			// Fresh counters are created for each run and captured by the progress callback. The
			// first speed value is therefore measured from subscription time and from a size of 0.
			final AtomicLong lastTimestamp = new AtomicLong(System.currentTimeMillis());
			final AtomicLong lastTotalDownloadedSize = new AtomicLong(0L);
			executor.subscribeWithErrorAndComplete(getProcessor().execute(operation, visible),
					downloadedSize -> reportProgress(operation, lastTimestamp, lastTotalDownloadedSize, downloadedSize),
					throwable -> handleError(operation, throwable),
					() -> onComplete(operation));
		}
		catch (final ProcessorBusyException e)
		{
			// The operation's state and queue position are left unchanged when the processor is
			// busy.
			logger.warn("File operations processor is busy: {}", e.getMessage());
		}
	}

	private void handleError(final FileOperation fileOperation, final Throwable throwable)
	{
		logger.warn("Error while processing the operation", throwable);
		// The operation is removed first, so the processNext at the end moves on to the next head
		// instead of retrying this one.
		getQueue().remove(fileOperation);
		// An operation that is already completed keeps its state and is not republished.
		if (!fileOperation.isCompleted())
		{
			fileOperation.setState(FileOperation.State.ERROR);
			// A FileOperationException is kept as the reason. Otherwise the cause is mapped
			// through wrapError, and if that gives nothing the reason falls back to the cause, or
			// to the throwable itself when there is no cause.
			if (throwable instanceof FileOperationException)
			{
				fileOperation.setErrorReason(throwable);
			}
			else
			{
				fileOperation.setErrorReason(wrapError(throwable.getCause()));
			}
			if (fileOperation.getErrorReason() == null)
			{
				fileOperation.setErrorReason(throwable.getCause() != null ? throwable.getCause() : throwable);
			}
			model.propagateOperation(fileOperation);
		}
		processNext();
	}

	private void onComplete(final FileOperation fileOperation)
	{
		logger.debug("Operation: {} is completed", fileOperation.getId());
		getQueue().remove(fileOperation);
		// Only an EXECUTING operation is promoted to DONE; operations in any other state are
		// published unchanged.
		if (fileOperation.getState() == FileOperation.State.EXECUTING)
		{
			fileOperation.setState(FileOperation.State.DONE);
		}
		model.propagateOperation(fileOperation);
		processNext();
		// This size check only logs, and it runs after the next operation has already been
		// started.
		if (fileOperation.getProcessedSize().get() > fileOperation.getTotalSize())
		{
			logger.warn("Final total size ({}) is bigger then start total size ({})", fileOperation.getProcessedSize().get(),
					fileOperation.getTotalSize());
		}
	}

	/**
	 * Only an operation still in the queue is cancelled: the processor is told its id and the
	 * model is notified. A non-visible operation that was executed directly never enters the
	 * queue, so cancel does nothing for it.
	 */
	@Override public void cancel(final FileOperation fileOperation)
	{
		final boolean isRemoved = getQueue().remove(fileOperation);
		if (isRemoved)
		{
			logger.debug("Remove file operation {}", fileOperation);
			getProcessor().cancel(fileOperation.getId());
			model.notifyOperationCancelled(fileOperation);
		}
	}

	@Override public void submit(FileOperation operation)
	{
		logger.debug("check if file operation is new");
		if (!isReadyToBeQueued(operation))
		{
			return;
		}
		if (!getQueue().contains(operation))
		{
			logger.debug("Add operation to queue: {}", operation);
			operation.setState(FileOperation.State.QUEUED);
			model.propagateOperation(operation);
			// Queued operations are later run by processNext with visible=false, while this direct
			// branch passes true.
			if (operation.isVisible())
			{
				getQueue().offer(operation);
				processNext();
			}
			else
			{
				execute(operation, true);
			}
		}
	}

	protected boolean isCopyOrMove(final FileOperation fileOperation)
	{
		return fileOperation.getOperationType() == FileOperation.Type.COPY || fileOperation.getOperationType() == FileOperation.Type.MOVE;
	}

	protected boolean isReadyToBeQueued(final FileOperation fileOperation)
	{
		return fileOperation.getState() == FileOperation.State.READY_TO_BE_QUEUED;
	}

	protected void processNext()
	{
		// Guards subclasses that return no queue or no processor.
		if (getQueue() == null || getProcessor() == null)
		{
			logger.warn("This operation handler does not have queue or processor, so can't process an operation");
			return;
		}
		try
		{
			// element() peeks without removing. On an empty queue it throws
			// NoSuchElementException, which is caught so that an empty queue becomes a no-op.
			final FileOperation fileOperation = getQueue().element();
			execute(fileOperation, false);
		}
		catch (final NoSuchElementException e)
		{
			logger.warn("File operations queue is empty. Nothing to process.");
		}
	}

}
