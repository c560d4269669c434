/*
 * a() creates a new SocialAccountPresenter on each call and returns it typed as an MvpViewState of
 * some MvpView.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.account;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

@SuppressWarnings("all")
public class SocialMediaAccountViewStateProvider extends m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        return new SocialAccountPresenter();
    }

}
