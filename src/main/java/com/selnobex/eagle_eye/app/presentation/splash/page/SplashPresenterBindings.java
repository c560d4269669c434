/*
 * Describes how the splash presenter is attached to SplashFragment: a single descriptor names the
 * field, creates the presenter through the fragment's createPresenter and writes the result into
 * the fragment's presenter field.
 */
package com.selnobex.eagle_eye.app.presentation.splash.page;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

public class SplashPresenterBindings extends j_2<SplashFragment> {

    @Override
    public List<a_2<SplashFragment>> a() {
        List<a_2<SplashFragment>> descriptors = new ArrayList<>(1);
        descriptors.add(new PresenterBinding());
        return descriptors;
    }

    public class PresenterBinding extends a_2<SplashFragment> {
        public PresenterBinding() {
            // Field name "presenter" and class SplashPresenter describe the field that the
            // assignment below fills.
            super("presenter", null, SplashPresenter.class);
        }

        @Override
        public void a(SplashFragment target, g_2 presenter) {
            target.presenter = (SplashPresenter) presenter;
        }

        @Override
        public g_2<?> d(SplashFragment target) {
            // The fragment builds its own presenter, so it is the arguments given to newInstance
            // that decide the presenter's flags.
            return target.createPresenter();
        }
    }
}
