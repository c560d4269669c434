/*
 * Registers one binding for SocialMediaSharingFragment: a() returns a one-element list holding a
 * SocialMediaSharingPresenterBinding. That binding's d obtains a presenter from the fragment's
 * providePresenter, and its a stores a given presenter into the fragment's sharePresenter field.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

import x1.a_2;

public class SocialMediaSharingModule extends j_2<SocialMediaSharingFragment> {

    @Override
    public List<a_2<SocialMediaSharingFragment>> a() {
        List<a_2<SocialMediaSharingFragment>> bindings = new ArrayList<>(1);
        bindings.add(new SocialMediaSharingPresenterBinding());
        return bindings;
    }

    public class SocialMediaSharingPresenterBinding
        extends a_2<SocialMediaSharingFragment> {
        public SocialMediaSharingPresenterBinding() {
            super("presenter", null, SocialMediaSharePresenter.class);
        }

        @Override
        public void a(SocialMediaSharingFragment host, g_2 presenter) {
            // The cast throws ClassCastException for any other presenter type; a null passes the
            // cast and is stored as null.
            host.sharePresenter = (SocialMediaSharePresenter) presenter;
        }

        @Override
        public g_2<?> d(SocialMediaSharingFragment host) {
            return host.providePresenter();
        }
    }
}
