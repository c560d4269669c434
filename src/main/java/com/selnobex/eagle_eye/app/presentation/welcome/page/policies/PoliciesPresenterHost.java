/*
 * Supplies one presenter descriptor for PoliciesFragment. a() returns a single-item list. The
 * descriptor's d creates a new PoliciesPresenter, and its a stores a given instance in the
 * fragment's presenter field.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.policies;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;

public class PoliciesPresenterHost extends w1.j_2<PoliciesFragment> {

    @Override
    public List<x1.a_2<PoliciesFragment>> a() {
        List<x1.a_2<PoliciesFragment>> cls = new ArrayList<>(1);
        cls.add(new PoliciesPresenterDescriptor());
        return cls;
    }

    public class PoliciesPresenterDescriptor extends x1.a_2<PoliciesFragment> {

        public PoliciesPresenterDescriptor() {
            super("presenter", null, PoliciesPresenter.class);
        }

        @Override
        public void a(PoliciesFragment host, g_2 instance) {
            // The cast throws ClassCastException if an instance of another presenter class is
            // passed.
            host.presenter = (PoliciesPresenter) instance;
        }

        @Override
        public g_2<?> d(PoliciesFragment host) {
            return new PoliciesPresenter();
        }
    }
}
