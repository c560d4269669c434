package com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia;

import app.registry.i_2;
import app.registry.m_2;

import y1.a_2;

@SuppressWarnings("all")
public class SocialMediaViewStateProvider extends m_2 {

    @Override
    public a_2<? extends i_2> a() {
        // Returns a new view state on every call; no instance is shared.
        return new SocialMediaViewState();
    }

}
