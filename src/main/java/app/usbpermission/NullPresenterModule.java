/*
 * a() returns a new NullPresenter on every call, never a shared instance.
 */
package app.usbpermission;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class NullPresenterModule extends m_2 {

	@Override
	public MvpViewState<? extends MvpView> a() {
		return new NullPresenter();
	}
}
