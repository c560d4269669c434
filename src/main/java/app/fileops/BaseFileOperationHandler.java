/*
 * Defines the common shape of file operation handlers. Each handler gets the shared
 * FileOperationsModel for publishing state changes and owns a RequestManager for its
 * subscriptions, which release() clears. Subclasses decide which operations they accept through
 * canHandle and implement submit, cancel and reset.
 */
package app.fileops;

import app.device.RequestManager;
import app.fileoperation.FileOperationProcessor;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

public abstract class BaseFileOperationHandler
{
	protected final FileOperationsModel	model;
	/**
	 * One RequestManager per handler instance; subclasses subscribe through it, and release()
	 * clears it.
	 */
	protected final RequestManager		executor	= new RequestManager();

	public BaseFileOperationHandler(final FileOperationsModel model)
	{
		this.model = model;
	}

	abstract protected FileOperationProcessor getProcessor();

	abstract public boolean canHandle(final FileOperation fileOperation);

	abstract public void reset();

	abstract public void cancel(FileOperation operation);

	abstract public void submit(final FileOperation operation);

	public void release()
	{
		executor.clearAll();
	}
}
