package com.selnobex.eagle_eye.app.presentation.welcome.page.welcomecard;

/**
 * Forwards nothing, matching a presenter typed on Object.
 */
public class WelcomeCardViewDispatcher extends y1.a_2<Object>
    implements w1.i_2 {
}
