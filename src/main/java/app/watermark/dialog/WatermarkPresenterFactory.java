package app.watermark.dialog;

public class WatermarkPresenterFactory extends w1.m_2
{
	/**
	 * Creates new instance of the view state.
	 */
	@Override
	public y1.a_2<? extends w1.i_2> a()
	{
		// Each call returns a new WatermarkPresenter; nothing is cached.
		return new WatermarkPresenter();
	}
}
