/*
 * Supplies MainActivity with one presenter binding: the returned list holds a single
 * PresenterBinding, which creates a new MainPresenter and later stores the object it is handed in
 * the activity's presenter field.
 */
package com.selnobex.eagle_eye.app.presentation.main;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

/**
 * Binds MainActivity's presenter field, like UploadPresenterProvider does for UploadActivity.
 */
public class MainActivityPresenters extends j_2<MainActivity> {

    @Override
    public List<a_2<MainActivity>> a() {
        List<a_2<MainActivity>> bindings = new ArrayList<>(1);
        bindings.add(new PresenterBinding());
        return bindings;
    }

    public class PresenterBinding extends a_2<MainActivity> {

        public PresenterBinding() {
            super("presenter", null, MainPresenter.class);
        }

        @Override
        public g_2<?> d(MainActivity activity) {
            return new MainPresenter();
        }

        @Override
        public void a(MainActivity activity, g_2 data) {
            // The cast throws ClassCastException if the data is not a MainPresenter.
            activity.presenter = (MainPresenter) data;
        }
    }
}
