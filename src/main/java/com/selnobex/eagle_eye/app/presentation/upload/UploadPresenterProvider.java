/*
 * Supplies a single binding for UploadActivity. The binding builds a new UploadPresenter and
 * stores it into the activity's package-private presenter41 field, casting the stored value back
 * to UploadPresenter.
 */
package com.selnobex.eagle_eye.app.presentation.upload;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

/**
 * Configures container to provide presenter instance in UploadActivity
 */
public class UploadPresenterProvider extends j_2<UploadActivity> {

    @Override
    public List<a_2<UploadActivity>> a() {
        List<a_2<UploadActivity>> bindings = new ArrayList<>(1);
        bindings.add(new PresenterBinding());
        return bindings;
    }

    public class PresenterBinding extends a_2<UploadActivity> {

        public PresenterBinding() {
            super("presenter", null, UploadPresenter.class);
        }

        @Override
        public g_2<?> d(UploadActivity activity) {
            return new UploadPresenter();
        }

        @Override
        public void a(UploadActivity activity, g_2 data) {
            // The cast throws ClassCastException for any other presenter type; the binding's own d
            // always builds an UploadPresenter.
            activity.presenter41 = (UploadPresenter) data;
        }
    }
}
