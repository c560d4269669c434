/*
 * Supplies one binding that links DisconnectDialog to its presenter field, under the name
 * "presenter" with ActionsHolder as the class. a casts the given object and stores it on the
 * dialog, c keys it by the dialog's tag, and d creates a new one through getPresenter.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation;

import java.util.ArrayList;
import java.util.List;

import dialog.ActionsHolder;
import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

public class DisconnectDialogPresenterProvider extends j_2<DisconnectDialog> {
    @Override
    public List<a_2<DisconnectDialog>> a() {
        List<a_2<DisconnectDialog>> descriptors = new ArrayList<>(1);
        descriptors.add(new DisconnectDialogPresenterBinding());
        return descriptors;
    }


    public class DisconnectDialogPresenterBinding extends a_2<DisconnectDialog> {
        public DisconnectDialogPresenterBinding() {
            super("presenter", null, ActionsHolder.class);
        }


        @Override
        public void a(DisconnectDialog owner, g_2 presenter) {
            owner.presenter = (ActionsHolder) presenter;
        }

        @Override
        public String c(DisconnectDialog owner) {
            // String.valueOf turns a null tag into the text "null", so the key is never null.
            return String.valueOf(owner.getDialogTag());
        }

        @Override
        public g_2<?> d(DisconnectDialog owner) {
            return owner.getPresenter();
        }
    }
}
