package welcomestate;

import com.selnobex.eagle_eye.app.presentation.welcome.WelcomeViewBroadcaster;

import app.registry.PresenterFactory;

import moxy.viewstate.MvpViewState;

/**
 * Supplies the view state that records WelcomeActivity's view commands for WelcomePresenter.
 */
public class WelcomePresenterFactory extends PresenterFactory {

	@Override
	public MvpViewState<?> create() {
		return new WelcomeViewBroadcaster();
	}
}
