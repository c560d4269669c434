/*
 * Routes ingest and clone operations to one of two inner handlers, chosen on each call by the
 * job-feature preference: the job handler when the preference is set, and the ingest handler
 * otherwise. The constructor builds both inner handlers from the same dependencies, and both share
 * the operations model. A job check operation is not forwarded. Instead it starts periodic updates
 * on the current mode's handler, unless the explorer is in upload mode, and is immediately marked
 * read and DONE.
 */
package app.fileops;

import app.explorer.FileBrowsingInteractor;
import app.explorer.FileChangesInteractor;
import app.explorer.FileStateInteractor;
import app.fileoperation.FileOperationProcessor;
import app.image.helper.FileOperationUtils;
import app.data.LocationTracker;
import app.api.ControlApiClient;
import app.prefs.AppPreferences;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.JobFileOperation;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

public class ModeAwareOperationHandler extends BaseFileOperationHandler
{
	private final IngestFileOperationHandler	localHandler;
	private final JobFileOperationHandler		remoteHandler;
	private final AppPreferences deviceState;
	private final FileExplorerModel explorerModel;

	public ModeAwareOperationHandler(final FileOperationsModel operationsModel, final ControlApiClient apiClient,
			final LocationTracker locationTracker, final FileExplorerModel explorerModel,
			final HummingBirdDeviceStateModel deviceModel, final AppPreferences deviceState, final FileChangesInteractor fileChangesInteractor, final FileStateInteractor fileStateInteractor, final FileBrowsingInteractor fileBrowsingInteractor)
	{
		super(operationsModel);
		this.deviceState = deviceState;
		this.explorerModel = explorerModel;
		localHandler = new IngestFileOperationHandler(operationsModel, locationTracker, apiClient, deviceModel, explorerModel, fileChangesInteractor, fileStateInteractor, fileBrowsingInteractor);
		remoteHandler = new JobFileOperationHandler(operationsModel, apiClient, locationTracker, explorerModel, deviceModel, fileChangesInteractor, fileStateInteractor, fileBrowsingInteractor);
	}

	@Override protected FileOperationProcessor getProcessor()
	{
		// All work is delegated to the inner handlers, so this handler has no processor of its own
		// and throws if asked for one.
		throw new AbstractMethodError();
	}

	@Override public boolean canHandle(final FileOperation fileOperation)
	{
		return FileOperationUtils.isIngestOrClone(fileOperation);
	}

	private boolean isRemoteMode()
	{
		// The preference is read on every call and never cached. An operation is therefore
		// cancelled through whichever handler matches the mode at cancel time, which may differ
		// from the mode it was submitted in.
		return deviceState.isJobFeature();
	}

	@Override public void cancel(final FileOperation operation)
	{
		if (isRemoteMode())
		{
			remoteHandler.cancel(operation);
		}
		else
		{
			localHandler.cancel(operation);
		}
	}

	@Override public void reset()
	{
	}

	@Override public void submit(final FileOperation operation)
	{
		// Check operations are handled here and never reach the inner handlers' submit.
		if (operation instanceof JobFileOperation && ((JobFileOperation) operation).isCheckOperation()) {
			startSync();
			completeCheck(operation);
		} else if (isRemoteMode()) {
			remoteHandler.submit(operation);
		} else {
			localHandler.submit(operation);
		}
	}

	private void startSync() {
		// In upload mode no periodic update is started, but the check operation is still
		// completed.
		if (!explorerModel.isUploadMode()) {
			if (isRemoteMode()) {
				remoteHandler.startPeriodicUpdate();
			} else {
				localHandler.startPeriodicUpdate();
			}
		}
	}

	/**
	 * The check is marked read and DONE without any processing, then published.
	 */
	private void completeCheck(final FileOperation operation) {
		operation.setRead(true);
		operation.setState(FileOperation.State.DONE);
		model.propagateOperation(operation);
	}

	/**
	 * Clears this handler's own executor, then releases the job handler's subscriptions and the
	 * ingest handler's pending tasks, so both inner handlers are torn down whichever mode is
	 * active.
	 */
	@Override public void release()
	{
		super.release();
		remoteHandler.disposeSubscriptions();
		localHandler.clearPendingTasks();
	}
}
