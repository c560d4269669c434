/*
 * Supplies the presenter binding for SocialMediaAccountFragment. a() returns a one-element list
 * whose PresenterBinding asks the fragment to build the presenter and stores the result in its
 * presenter field.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.account;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;

public class SocialMediaAccountPresenterBinder extends w1.j_2<SocialMediaAccountFragment> {

    @Override
    public List<x1.a_2<SocialMediaAccountFragment>> a() {
        List<x1.a_2<SocialMediaAccountFragment>> descriptors = new ArrayList<>(1);
        descriptors.add(new PresenterBinding());

        return descriptors;
    }

    // ====== Inner classes ======

    public class PresenterBinding extends x1.a_2<SocialMediaAccountFragment> {
        public PresenterBinding() {
            super("presenter", null, SocialMediaAccountPresenter.class);
        }

        @Override
        public void a(SocialMediaAccountFragment host, g_2 instance) {
            host.presenter = (SocialMediaAccountPresenter) instance;
        }

        @Override
        public g_2<?> d(SocialMediaAccountFragment host) {
            // Delegating to buildPresenter lets the network type and success flag from the
            // fragment's arguments reach the presenter's constructor.
            return host.buildPresenter();
        }
    }
}
