/*
 * Supplies one binding that links UpgradeDialog to its presenter field, under the name "presenter"
 * with ActionsHolder as the class. a casts the given object and stores it on the dialog, c keys it
 * by the dialog's tag, and d creates a new one through getPresenter.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation;

import java.util.ArrayList;
import java.util.List;

import dialog.ActionsHolder;
import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

public class UpgradeDialogPresenterProvider extends j_2<UpgradeDialog> {
    @Override
    public List<a_2<UpgradeDialog>> a() {
        List<a_2<UpgradeDialog>> descriptors = new ArrayList<>(1);
        descriptors.add(new UpgradeDialogPresenterBinding());
        return descriptors;
    }


    public class UpgradeDialogPresenterBinding extends a_2<UpgradeDialog> {
        public UpgradeDialogPresenterBinding() {
            super("presenter", null, ActionsHolder.class);
        }


        @Override
        public void a(UpgradeDialog owner, g_2 presenter) {
            owner.presenter = (ActionsHolder) presenter;
        }

        @Override
        public String c(UpgradeDialog owner) {
            // String.valueOf turns a null tag into the text "null".
            return String.valueOf(owner.getDialogTag());
        }

        @Override
        public g_2<?> d(UpgradeDialog owner) {
            return owner.getPresenter();
        }
    }
}
