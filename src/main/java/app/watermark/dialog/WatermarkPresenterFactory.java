package app.watermark.dialog;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class WatermarkPresenterFactory extends w1.m_2
{
	/**
	 * Creates new instance of the view state.
	 */
	@Override
	public MvpViewState<? extends MvpView> a()
	{
		// Each call returns a new WatermarkPresenter; nothing is cached.
		return new WatermarkPresenter();
	}
}
