package app.watermark.dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies exactly one binding, for the fragment's presenter field.
 */
public class WatermarkViewBinder extends w1.j_2<WatermarkDialogFragment>
{
	@Override
	public List<x1.a_2<WatermarkDialogFragment>> a()
	{
		List<x1.a_2<WatermarkDialogFragment>> descriptors = new ArrayList<>(1);
		descriptors.add(new PresenterBinding());

		return descriptors;
	}


	public class PresenterBinding extends x1.a_2<WatermarkDialogFragment>
	{
		public PresenterBinding()
		{
			super("presenter", null, WatermarkDialogPresenter.class);
		}

		/**
		 * Returns the presenter instance created by the host
		 *
		 * @param host host that creates the presenter
		 *
		 * @return presenter instance
		 */
		@Override
		public w1.g_2<?> d(final WatermarkDialogFragment host)
		{
			// The fragment builds the presenter itself rather than the binding creating one.
			return host.createPresenter();
		}


		@Override
		public void a(final WatermarkDialogFragment host,
		              final w1.g_2 presenter)
		{
			// The cast throws ClassCastException for any presenter that is not a
			// WatermarkDialogPresenter.
			host.presenter = (WatermarkDialogPresenter)presenter;
		}
	}

}
