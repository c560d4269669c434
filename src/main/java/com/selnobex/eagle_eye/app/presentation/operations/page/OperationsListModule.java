/*
 * Supplies one presenter descriptor for the fragment. PresenterFactory creates a new
 * OperationsListPresenter and writes the presenter it is handed into the fragment's presenter
 * field.
 */
package com.selnobex.eagle_eye.app.presentation.operations.page;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;

public class OperationsListModule extends w1.j_2<OperationsListFragment> {

    @Override
    public List<x1.a_2<OperationsListFragment>> a() {
        List<x1.a_2<OperationsListFragment>> descriptors = new ArrayList<>(1);
        descriptors.add(new PresenterFactory());
        return descriptors;
    }

    public class PresenterFactory extends x1.a_2<OperationsListFragment> {

        public PresenterFactory() {
            super("presenter", null, OperationsListPresenter.class);
        }

        @Override
        public void a(OperationsListFragment activity, g_2 presenter) {
            // The cast assumes the presenter given here was made by d below.
            activity.presenter = (OperationsListPresenter) presenter;
        }

        @Override
        public g_2<?> d(OperationsListFragment activity) {
            return new OperationsListPresenter();
        }
    }
}
