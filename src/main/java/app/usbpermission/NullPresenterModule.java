package app.usbpermission;

import app.registry.i_2;
import app.registry.m_2;

public class NullPresenterModule extends m_2 {

	/**
	 * Builds a new NullPresenter on every call; no instance is reused.
	 */
	@Override
	public y1.a_2<? extends i_2> a() {
		return new NullPresenter();
	}
}
