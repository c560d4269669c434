package com.selnobex.eagle_eye.app.presentation.welcome.page.welcomecard;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/**
 * Forwards nothing, matching a presenter typed on MvpView.
 */
public class WelcomeCardViewDispatcher extends MvpViewState<MvpView>
    implements MvpView {
}
