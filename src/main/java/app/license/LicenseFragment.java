/*
 * Fragment that shows one ExplorerItem's license text. newInstance wraps the item with Parceler
 * into the arguments; createPresenter unwraps it and passes it to a new LicensePresenter, and
 * initialize() injects the fragment through the settings component. When the presenter asks for
 * openTextViewer, the item goes to a TextViewerContainer that onViewCreated builds over the
 * license_container child area.
 */
package app.license;

import android.os.Bundle;
import android.view.View;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.odonata.app.R;

import app.di2.Injector;
import app.feature.LayoutId;
import app.ui.base.BaseFragment;

import org.parceler.Parcels;

@LayoutId(R.layout.fragment_license)
public class LicenseFragment extends BaseFragment implements LicenseView {

	private TextViewerContainer viewer;

	LicensePresenter presenter;

	public static LicenseFragment newInstance(ExplorerItem item) {
		Bundle args = new Bundle();
		// createPresenter reads this same key and unwraps it with Parcels.unwrap, so both places must
		// keep the key in step.
		args.putParcelable("TEXT_FILE_KEY", Parcels.wrap(item));

		LicenseFragment fragment = new LicenseFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initialize() {
		Injector.getSettingsComponent().injectSettingsI(this);
	}

	public LicensePresenter createPresenter() {
		Bundle args = getArguments();
		return new LicensePresenter((ExplorerItem) Parcels.unwrap(args.getParcelable("TEXT_FILE_KEY")));
	}

	@Override public void openTextViewer(ExplorerItem item) {
		// viewer is only assigned in onViewCreated, so a call that arrives before the view exists
		// throws NullPointerException.
		viewer.showTextViewer(item);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewer = new TextViewerContainer(getChildFragmentManager(), R.id.license_container);
	}
}
