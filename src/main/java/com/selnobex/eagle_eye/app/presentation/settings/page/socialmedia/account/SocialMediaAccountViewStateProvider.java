package com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.account;

import app.registry.m_2;

import y1.a_2;

@SuppressWarnings("all")
public class SocialMediaAccountViewStateProvider extends m_2 {

    @Override
    public a_2<? extends w1.i_2> a() {
        // Returns a new SocialAccountViewState on every call.
        return new SocialAccountPresenter();
    }

}
