/*
 * Supplies a new SocialMediaDetailsViewDispatcher as the Moxy MvpViewState for this screen's view.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.details;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class SocialMediaDetailsModule extends m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        return new SocialMediaDetailsViewDispatcher();
    }
}
