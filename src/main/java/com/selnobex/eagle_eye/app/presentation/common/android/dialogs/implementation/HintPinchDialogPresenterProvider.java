/*
 * Supplies one binding that links HintPinchDialog to its presenter field, under the name
 * "presenter" with ActionsHolder as the class. a casts the given object and stores it on the
 * dialog. d builds a new ActionsHolder through createPresenter, so the coordinator is included
 * only if setCoordinator ran before d. It gives no c method.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation;

import java.util.ArrayList;
import java.util.List;

import dialog.ActionsHolder;
import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

public class HintPinchDialogPresenterProvider extends j_2<HintPinchDialog> {
    @Override
    public List<a_2<HintPinchDialog>> a() {
        List<a_2<HintPinchDialog>> descriptors = new ArrayList<>(1);
        descriptors.add(new HintPinchDialogPresenterBinding());
        return descriptors;
    }


    public class HintPinchDialogPresenterBinding extends a_2<HintPinchDialog> {
        public HintPinchDialogPresenterBinding() {
            super("presenter", null, ActionsHolder.class);
        }


        @Override
        public void a(HintPinchDialog owner, g_2 presenter) {
            owner.presenter = (ActionsHolder) presenter;
        }

        @Override
        public g_2<?> d(HintPinchDialog owner) {
            return owner.createPresenter();
        }
    }
}
