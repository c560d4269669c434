/*
 * Turns the operation the dialog was opened for into a new ingest operation for the same device,
 * marks it FULL and passes it to the injected FileOperationsModel.
 */
package app.ingest;

import com.selnobex.eagle_eye.app.domain.model.entities.JobFileOperation;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import app.di2.Injector;
import app.presenter.BasePresenter;
import moxy.MvpView;

/**
 * The presenter for {@link IngestEmptyDialogFragment}.
 */
public class IngestEmptyDialogPresenter extends BasePresenter<MvpView> {

	private final JobFileOperation fileOperation;
	/**
	 * Not set by the constructor; injectFileOperationsModel assigns it from outside, and
	 * startFullIngest reads it.
	 */
	protected FileOperationsModel fileOperationsModel;

    IngestEmptyDialogPresenter(JobFileOperation fileOperation) {
        this.fileOperation = fileOperation;
    }

	void startFullIngest() {
		final JobFileOperation operation = JobFileOperation.Companion.createIngestOperation(
				fileOperation.getDeviceId(), fileOperation.getDeviceName(),
				fileOperation.getDeviceType(), true
		);
		operation.setIngestType(JobFileOperation.IngestType.FULL);
		fileOperationsModel.propagateOperation(operation);
	}

    @Override
    protected void setUpView() {
        Injector.getMainComponent().inject(this);
    }
}
