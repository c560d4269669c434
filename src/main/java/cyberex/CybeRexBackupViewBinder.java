package cyberex;

import com.selnobex.eagle_eye.app.presentation.settings.page.proofsheetbackup.CybeRexBackupFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies exactly one binding, for the fragment's presenter field.
 */
public class CybeRexBackupViewBinder extends w1.j_2<CybeRexBackupFragment>
{
	@Override
	public List<x1.a_2<CybeRexBackupFragment>> a()
	{
		List<x1.a_2<CybeRexBackupFragment>> descriptors = new ArrayList<>(1);
		descriptors.add(new PresenterBinding());

		return descriptors;
	}


	public class PresenterBinding extends x1.a_2<CybeRexBackupFragment>
	{
		public PresenterBinding()
		{
			super("presenter", null, CybeRexBackupPresenter.class);
		}

		/**
		 * Returns new presenter instance
		 *
		 * @param host host of the presenter
		 *
		 * @return presenter instance
		 */
		@Override
		public w1.g_2<?> d(final CybeRexBackupFragment host)
		{
			// Unlike the watermark binder, the host is ignored and each call creates a fresh
			// presenter.
			return new CybeRexBackupPresenter();
		}


		@Override
		public void a(final CybeRexBackupFragment host,
		              final w1.g_2 presenter)
		{
			// The cast throws ClassCastException for any presenter that is not a
			// CybeRexBackupPresenter.
			host.presenter = (CybeRexBackupPresenter)presenter;
		}
	}

}
