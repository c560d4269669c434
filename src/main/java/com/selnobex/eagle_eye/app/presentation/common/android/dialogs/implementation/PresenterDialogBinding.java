/*
 * Supplies FirmwareReadyDialog with one binding named "presenter". The binding's d() obtains an
 * object from host.createPresenter(), its c() keys it by host.getDialogTag() turned into a string,
 * and its a() writes the received object into host.presenter.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation;

import java.util.ArrayList;
import java.util.List;

import dialog.ActionsHolder;

import app.registry.j_2;

public class PresenterDialogBinding extends j_2<FirmwareReadyDialog> {
    @Override
    public List<x1.a_2<FirmwareReadyDialog>> a() {
        List<x1.a_2<FirmwareReadyDialog>> result = new ArrayList<>(1);

            result.add(new PresenterDialogPresenterBinding());
        return result;
    }

    public class PresenterDialogPresenterBinding extends x1.a_2<FirmwareReadyDialog> {
        public PresenterDialogPresenterBinding() {
            super("presenter", null, ActionsHolder.class);
        }
        @Override
        public void a(FirmwareReadyDialog host, w1.g_2 presenter) {
            // The cast throws ClassCastException unless the object is an ActionsHolder, the class
            // passed to the super constructor.
            host.presenter = (ActionsHolder) presenter;
        }
        @Override
        public String c(FirmwareReadyDialog host) {
            return String.valueOf(host.getDialogTag());
        }
        @Override
        public w1.g_2<?> d(FirmwareReadyDialog host) {
            return host.createPresenter();
        }
    }
}
