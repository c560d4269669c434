/*
 * Same shape as the AlertFragmentDialog binding but for CloneOfferDialog: a() returns one
 * "presenter" binding. Its d() calls host.createPresenter(), its c() keys it by
 * host.getPresenterKey(), which is the dialog's tag name, and its a() writes the received object
 * into the package-private host.presenter field.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation;

import java.util.ArrayList;
import java.util.List;

import dialog.ActionsHolder;

import app.registry.j_2;

public class CloneOfferDialogBinding extends j_2<CloneOfferDialog> {
    @Override
    public List<x1.a_2<CloneOfferDialog>> a() {
        List<x1.a_2<CloneOfferDialog>> result = new ArrayList<>(1);

            result.add(new CloneOfferDialogPresenterBinding());
        return result;
    }

    public class CloneOfferDialogPresenterBinding extends x1.a_2<CloneOfferDialog> {
        public CloneOfferDialogPresenterBinding() {
            super("presenter", null, ActionsHolder.class);
        }
        @Override
        public void a(CloneOfferDialog host, w1.g_2 presenter) {
            // The cast throws ClassCastException unless the object is an ActionsHolder, matching
            // the class given to the super constructor.
            host.presenter = (ActionsHolder) presenter;
        }
        @Override
        public String c(CloneOfferDialog host) {
            return String.valueOf(host.getPresenterKey());
        }
        @Override
        public w1.g_2<?> d(CloneOfferDialog host) {
            return host.createPresenter();
        }
    }
}
