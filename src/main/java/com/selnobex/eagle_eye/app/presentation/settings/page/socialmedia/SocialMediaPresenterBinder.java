/*
 * Supplies the presenter binding for SocialMediaFragment. a() returns a one-element list holding
 * PresenterBinding. Its d creates a fresh SocialMediaPresenter with no arguments, and its a stores
 * an instance in the fragment's presenter field.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

@SuppressWarnings("all")
public class SocialMediaPresenterBinder extends j_2<SocialMediaFragment> {

    @Override
    public List<x1.a_2<SocialMediaFragment>> a() {
        List<x1.a_2<SocialMediaFragment>> descriptors = new ArrayList<>(1);
        descriptors.add(new PresenterBinding());

        return descriptors;
    }

    // ====== Inner classes ======

    public class PresenterBinding extends x1.a_2<SocialMediaFragment> {
        public PresenterBinding() {
            super("presenter", null, SocialMediaPresenter.class);
        }

        @Override
        public void a(SocialMediaFragment host, g_2 instance) {
            // The cast throws ClassCastException if the instance passed in is not a
            // SocialMediaPresenter.
            host.presenter = (SocialMediaPresenter) instance;
        }

        @Override
        public g_2<?> d(SocialMediaFragment host) {
            return new SocialMediaPresenter();
        }
    }
}
