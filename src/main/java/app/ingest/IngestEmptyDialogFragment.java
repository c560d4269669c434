/*
 * Builds a themed two-button dialog from the incremental-empty ingest strings; its positive button
 * calls presenter.startFullIngest. The file operation the dialog is opened for is stored, wrapped
 * by Parcels, in the arguments Bundle under "FILE_OPERATION_KEY". Both the dialog's tag and its
 * presenter are built from that stored operation.
 */
package app.ingest;

import android.app.Dialog;
import android.os.Bundle;

import com.selnobex.eagle_eye.app.domain.model.entities.JobFileOperation;
import com.selnobex.odonata.app.R;

import moxy.MvpView;
import org.parceler.Parcels;

import dialog.BaseDialogFragment;
import dialog.DialogsHelper;
import t1.b_2;
import t1.f_2;

public class IngestEmptyDialogFragment extends BaseDialogFragment implements MvpView {

	IngestEmptyDialogPresenter presenter;

	private void onPositiveClick(f_2 dialog, b_2 action) {
		presenter.startFullIngest();
	}

	public static IngestEmptyDialogFragment newInstance(JobFileOperation fileOperation) {
		Bundle args = new Bundle();
		args.putParcelable("FILE_OPERATION_KEY", Parcels.wrap(fileOperation));
		IngestEmptyDialogFragment fragment = new IngestEmptyDialogFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public Dialog createDialog() {
		f_2.d_2 builder = DialogsHelper.createThemedBuilder(getContext());
		builder.L(R.string.dialog_ingest_incremental_empty_title);
		builder.h(R.string.dialog_ingest_incremental_empty_message);
		builder.H(R.string.dialog_ingest_incremental_empty_positive);
		builder.v(R.string.dialog_ingest_incremental_empty_negative);
		builder.D(this::onPositiveClick);

		return builder.d();
	}

	@Override
	public String getTagName() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			JobFileOperation fileOperation = Parcels.unwrap(bundle.getParcelable("FILE_OPERATION_KEY"));
			// With no arguments the base tag is used. With arguments but a null operation the tag
			// is the prefix alone. For a device named Cam1 it is INGEST_NO_FILES_PREFIXCam1.
			return "INGEST_NO_FILES_PREFIX" + (fileOperation != null ? fileOperation.getDeviceName() : "");
		}

		return super.getTagName();
	}

    public IngestEmptyDialogPresenter createPresenter() {
        // Stays null when there are no arguments and is passed on to the presenter as is.
        JobFileOperation operation = null;
        if (getArguments() != null) {
            operation = Parcels.unwrap(getArguments().getParcelable("FILE_OPERATION_KEY"));
        }
        return new IngestEmptyDialogPresenter(operation);
    }
}
