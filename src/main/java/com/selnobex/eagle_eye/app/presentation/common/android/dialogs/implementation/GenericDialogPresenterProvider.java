/*
 * Supplies one binding that links WaitReportDialog to its presenter field, under the name
 * "presenter" with ActionsHolder as the class. a casts the given object and stores it on the
 * dialog, c keys it by getReportTag instead of a dialog tag, and d creates a new one through
 * getPresenter.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation;

import java.util.ArrayList;
import java.util.List;

import dialog.ActionsHolder;
import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

public class GenericDialogPresenterProvider extends j_2<WaitReportDialog> {
    @Override
    public List<a_2<WaitReportDialog>> a() {
        List<a_2<WaitReportDialog>> descriptors = new ArrayList<>(1);
        descriptors.add(new GenericDialogPresenterBinding());
        return descriptors;
    }


    public class GenericDialogPresenterBinding extends a_2<WaitReportDialog> {
        public GenericDialogPresenterBinding() {
            super("presenter", null, ActionsHolder.class);
        }


        @Override
        public void a(WaitReportDialog owner, g_2 presenter) {
            owner.presenter = (ActionsHolder) presenter;
        }

        @Override
        public String c(WaitReportDialog owner) {
            // The report tag is turned into a string with String.valueOf, so a null tag becomes
            // "null".
            return String.valueOf(owner.getReportTag());
        }

        @Override
        public g_2<?> d(WaitReportDialog owner) {
            return owner.getPresenter();
        }
    }
}
