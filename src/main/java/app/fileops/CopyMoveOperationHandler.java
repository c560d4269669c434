/*
 * Handles COPY and MOVE operations whose first source and whose destination are both remote. It
 * runs them through the WebDAV copy/move processor with the queueing logic inherited from
 * QueuedFileOperationHandler.
 */
package app.fileops;

import app.fileoperation.FileOperationProcessor;
import app.util.SourceChecks;
import app.webdav.WebdavCopyMoveFileOperationProcessor;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class CopyMoveOperationHandler extends QueuedFileOperationHandler
{
	private final WebdavCopyMoveFileOperationProcessor	processor;
	private final BlockingQueue<FileOperation>			queue	= new LinkedBlockingQueue<>();

	public CopyMoveOperationHandler(final FileOperationsModel model, final WebdavCopyMoveFileOperationProcessor processor)
	{
		super(model);
		this.processor = processor;
	}

	@Override protected FileOperationProcessor getProcessor()
	{
		return processor;
	}

	@Override protected BlockingQueue<FileOperation> getQueue()
	{
		return queue;
	}

	@Override public boolean canHandle(final FileOperation fileOperation)
	{
		// Only the first source entry is checked. The checks short-circuit, so a null or empty
		// source list or a null destination rejects the operation before SourceChecks is reached,
		// and those cases return false without throwing.
		return isCopyOrMove(fileOperation) && fileOperation.getSource() != null && !fileOperation.getSource().isEmpty() && SourceChecks.isRemoteSource(fileOperation.getSource().get(0).getSource()) && fileOperation.getDestination() != null
				&& SourceChecks.isRemoteSource(fileOperation.getDestination().getSource());
	}


}
