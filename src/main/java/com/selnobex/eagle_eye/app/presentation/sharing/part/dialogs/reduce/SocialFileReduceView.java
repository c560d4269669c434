package com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.reduce;

/**
 * Declares no members of its own. It is created by SocialFileReducePresenterFactory.
 */
public class SocialFileReduceView extends y1.a_2<w1.i_2> implements w1.i_2 {
}
