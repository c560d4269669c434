package com.selnobex.eagle_eye.app.presentation.welcome.page.welcomecard;

/**
 * Forwards nothing, matching a presenter typed on w1.i_2.
 */
public class WelcomeCardViewDispatcher extends y1.a_2<w1.i_2>
    implements w1.i_2 {
}
