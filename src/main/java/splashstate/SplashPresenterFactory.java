package splashstate;

import com.selnobex.eagle_eye.app.presentation.splash.SplashViewDispatcher;

import app.registry.i_2;
import app.registry.m_2;

/**
 * Supplies the dispatcher that records SplashActivity's view commands for splash.SplashPresenter.
 */
public class SplashPresenterFactory extends m_2 {

	@Override
	public y1.a_2<? extends i_2> a() {
		return new SplashViewDispatcher();
	}
}
