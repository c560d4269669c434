package launcher;

import com.selnobex.eagle_eye.app.presentation.launcher.LauncherViewState;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class LauncherPresenterModule extends m_2 {

	/**
	 * Returns a new LauncherViewState on every call, never a shared instance.
	 */
	@Override
	public MvpViewState<? extends MvpView> a() {
		return new LauncherViewState();
	}
}
