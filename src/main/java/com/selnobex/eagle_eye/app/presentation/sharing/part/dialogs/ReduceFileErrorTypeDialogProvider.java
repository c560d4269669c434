/*
 * Supplies one presenter descriptor for ReduceFileErrorTypeDialog. The descriptor's constructor
 * names the field "presenter" with type ActionsHolder. Its overrides create the presenter via
 * createPresenter, key it by getPresenterKey and cast it into the dialog's presenter field.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs;

import java.util.ArrayList;
import java.util.List;

import dialog.ActionsHolder;

import app.registry.g_2;
import app.registry.j_2;

import x1.a_2;

public class ReduceFileErrorTypeDialogProvider extends j_2<ReduceFileErrorTypeDialog> {

    @Override
    public List<a_2<ReduceFileErrorTypeDialog>> a() {
        final List<a_2<ReduceFileErrorTypeDialog>> descriptors = new ArrayList<>(1);
        descriptors.add(new ReduceFileErrorTypePresenterBinding());
        return descriptors;
    }

    public class ReduceFileErrorTypePresenterBinding extends a_2<ReduceFileErrorTypeDialog> {

        public ReduceFileErrorTypePresenterBinding() {
            super("presenter", null, ActionsHolder.class);
        }

        @Override
        public void a(ReduceFileErrorTypeDialog view, g_2 presenter) {
            // The cast throws ClassCastException for a presenter that is not an ActionsHolder.
            view.presenter = (ActionsHolder) presenter;
        }

        @Override
        public String c(ReduceFileErrorTypeDialog view) {
            return String.valueOf(view.getPresenterKey());
        }

        @Override
        public g_2<?> d(ReduceFileErrorTypeDialog view) {
            return view.createPresenter();
        }
    }
}
