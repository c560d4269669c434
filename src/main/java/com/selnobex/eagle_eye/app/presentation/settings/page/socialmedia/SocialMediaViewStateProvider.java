/*
 * a() builds a new SocialMediaViewState on every call, so no two calls return the same instance.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

@SuppressWarnings("all")
public class SocialMediaViewStateProvider extends m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        return new SocialMediaViewState();
    }

}
