package launcher;

import com.selnobex.eagle_eye.app.presentation.launcher.LauncherViewState;

import app.registry.i_2;
import app.registry.m_2;

public class LauncherPresenterModule extends m_2 {

	/**
	 * Returns a new LauncherViewState on every call, never a shared instance.
	 */
	@Override
	public y1.a_2<? extends i_2> a() {
		return new LauncherViewState();
	}
}
