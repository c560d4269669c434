/*
 * Returns a one-element list holding CloneInfoPresenterFactory. Its d creates a new
 * CloneInfoPresenter, and its a stores a given presenter into CloneInfoFragment.presenter.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.clone.info;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

import x1.a_2;

public class CloneInfoPresenterProvider extends j_2<CloneInfoFragment> {
    @Override
    public List<a_2<CloneInfoFragment>> a() {
        ArrayList<a_2<CloneInfoFragment>> descriptors = new ArrayList<>(1);

        descriptors.add(new CloneInfoPresenterFactory());

        return descriptors;
    }

    public class CloneInfoPresenterFactory extends a_2<CloneInfoFragment> {
        public CloneInfoPresenterFactory() {
            super("presenter", null, CloneInfoPresenter.class);
        }

        @Override public void a(CloneInfoFragment host, g_2 presenter) {
            // The cast throws ClassCastException if the object passed is not a CloneInfoPresenter.
            host.presenter = (CloneInfoPresenter) presenter;
        }

        @Override public g_2<?> d(CloneInfoFragment view) {
            return new CloneInfoPresenter();
        }
    }
}
