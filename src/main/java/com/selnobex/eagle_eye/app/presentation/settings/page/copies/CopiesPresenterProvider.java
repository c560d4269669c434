/*
 * Returns a one-element list holding CopiesPresenterFactory. Its d creates a new CopiesPresenter,
 * and its a stores a given presenter into CopiesFragment.presenter.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.copies;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

import x1.a_2;

public class CopiesPresenterProvider extends j_2<CopiesFragment> {
    @Override
    public List<a_2<CopiesFragment>> a() {
        // Capacity 1 matches the single descriptor added.
        ArrayList<a_2<CopiesFragment>> descriptors = new ArrayList<>(1);

        descriptors.add(new CopiesPresenterFactory());

        return descriptors;
    }

    public class CopiesPresenterFactory extends a_2<CopiesFragment> {

        public CopiesPresenterFactory() {
            super("presenter", null, CopiesPresenter.class);
        }

        @Override public void a(CopiesFragment host, g_2 presenter) {
            // The cast throws ClassCastException if the object passed is not a CopiesPresenter.
            host.presenter = (CopiesPresenter) presenter;
        }

        @Override public g_2<?> d(CopiesFragment view) {
            return new CopiesPresenter();
        }
    }
}
