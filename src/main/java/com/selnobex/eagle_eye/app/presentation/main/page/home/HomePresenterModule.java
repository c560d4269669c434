/*
 * Declares one named "presenter" binding for HomeFragment, typed to HomePresenter. The module
 * returns it in a one-element list from a(), and the binding both creates the presenter and stores
 * it back on the fragment.
 */
package com.selnobex.eagle_eye.app.presentation.main.page.home;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

public class HomePresenterModule extends j_2<HomeFragment> {
    @Override
    public List<x1.a_2<HomeFragment>> a() {
        final List<x1.a_2<HomeFragment>> descriptors = new ArrayList<>(1);
        descriptors.add(new PresenterBinding());
        return descriptors;
    }

    public class PresenterBinding extends x1.a_2<HomeFragment> {
        public PresenterBinding() {
            // The second argument is passed as null; only the name and the presenter class are
            // given.
            super("presenter", null,
                HomePresenter.class);
        }

        @Override
        public void a(HomeFragment target, g_2 presenter) {
            // The presenter instance is cast to HomePresenter, so whatever d() produced must be of
            // that type or this throws ClassCastException.
            target.presenter = (HomePresenter)presenter;
        }

        @Override
        public g_2<?> d(HomeFragment target) {
            // The presenter is built by calling createPresenter() on the fragment itself, so the
            // fragment controls its construction.
            return target.createPresenter();
        }
    }
}
