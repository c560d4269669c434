/*
 * Supplies one presenter descriptor for ReduceFileErrorDialog. The descriptor's constructor names
 * the field "presenter" with type ActionsHolder. Its overrides create the presenter through
 * createPresenter, key it by getPresenterKey and store it into the dialog's presenter field.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs;

import java.util.ArrayList;
import java.util.List;

import dialog.ActionsHolder;

import app.registry.g_2;
import app.registry.j_2;

import x1.a_2;

public class ReduceFileErrorDialogProvider extends j_2<ReduceFileErrorDialog> {

    @Override
    public List<a_2<ReduceFileErrorDialog>> a() {
        final List<a_2<ReduceFileErrorDialog>> descriptors = new ArrayList<>(1);
        descriptors.add(new ReduceFileErrorPresenterBinding());
        return descriptors;
    }

    public class ReduceFileErrorPresenterBinding extends a_2<ReduceFileErrorDialog> {

        public ReduceFileErrorPresenterBinding() {
            super("presenter", null, ActionsHolder.class);
        }

        @Override
        public void a(ReduceFileErrorDialog view, g_2 presenter) {
            // The cast throws ClassCastException if the presenter passed in is not an
            // ActionsHolder.
            view.presenter = (ActionsHolder) presenter;
        }

        @Override
        public String c(ReduceFileErrorDialog view) {
            return String.valueOf(view.getPresenterKey());
        }

        @Override
        public g_2<?> d(ReduceFileErrorDialog view) {
            return view.createPresenter();
        }
    }
}
