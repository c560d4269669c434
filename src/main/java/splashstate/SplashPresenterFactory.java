package splashstate;

import com.selnobex.eagle_eye.app.presentation.splash.SplashViewDispatcher;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/**
 * Supplies the dispatcher that records SplashActivity's view commands for splash.SplashPresenter.
 */
public class SplashPresenterFactory extends m_2 {

	@Override
	public MvpViewState<? extends MvpView> a() {
		return new SplashViewDispatcher();
	}
}
