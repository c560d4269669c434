/*
 * Supplies AlertFragmentDialog with a list holding one binding named "presenter". The binding's
 * d() gets an object from host.createPresenter(), its c() turns host.getDialogKey() into a string
 * key, and its a() stores a received object into host.presenter.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation;

import java.util.ArrayList;
import java.util.List;

import dialog.ActionsHolder;

import app.registry.j_2;

public class AlertFragmentDialogBinding extends j_2<AlertFragmentDialog> {
    @Override
    public List<x1.a_2<AlertFragmentDialog>> a() {
        List<x1.a_2<AlertFragmentDialog>> result = new ArrayList<>(1);

            result.add(new AlertFragmentDialogPresenterBinding());
        return result;
    }

    public class AlertFragmentDialogPresenterBinding extends x1.a_2<AlertFragmentDialog> {
        public AlertFragmentDialogPresenterBinding() {
            super("presenter", null, ActionsHolder.class);
        }
        @Override
        public void a(AlertFragmentDialog host, w1.g_2 presenter) {
            // The cast throws ClassCastException if the object passed in is not an ActionsHolder,
            // the class also given to the super constructor.
            host.presenter = (ActionsHolder) presenter;
        }
        @Override
        public String c(AlertFragmentDialog host) {
            return String.valueOf(host.getDialogKey());
        }
        @Override
        public w1.g_2<?> d(AlertFragmentDialog host) {
            return host.createPresenter();
        }
    }
}
