/*
 * Supplies one binding that links ConfirmTextDialog to its presenter field, under the name
 * "presenter" with ActionsHolder as the class. a casts the given object to ActionsHolder and
 * stores it on the dialog, c keys it by the dialog's tag, and d creates a new one through
 * getPresenter.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation;

import java.util.ArrayList;
import java.util.List;

import dialog.ActionsHolder;
import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

public class ConfirmTextDialogPresenterProvider extends j_2<ConfirmTextDialog> {
    @Override
    public List<a_2<ConfirmTextDialog>> a() {
        List<a_2<ConfirmTextDialog>> descriptors = new ArrayList<>(1);
        descriptors.add(new ConfirmTextDialogPresenterBinding());
        return descriptors;
    }


    public class ConfirmTextDialogPresenterBinding extends a_2<ConfirmTextDialog> {
        public ConfirmTextDialogPresenterBinding() {
            super("presenter", null, ActionsHolder.class);
        }


        @Override
        public void a(ConfirmTextDialog owner, g_2 presenter) {
            owner.presenter = (ActionsHolder) presenter;
        }

        @Override
        public String c(ConfirmTextDialog owner) {
            // String.valueOf turns a null tag into the text "null", so this never returns null.
            return String.valueOf(owner.getDialogTag());
        }

        @Override
        public g_2<?> d(ConfirmTextDialog owner) {
            return owner.getPresenter();
        }
    }
}
