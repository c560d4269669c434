package com.selnobex.eagle_eye.app.presentation.sharing.page.details;

import app.registry.i_2;
import app.registry.m_2;

import y1.a_2;

public class SocialMediaDetailsModule extends m_2 {

    @Override
    public a_2<? extends i_2> a() {
        // Returns a new provider instance on every call.
        return new SocialMediaDetailsViewDispatcher();
    }
}
