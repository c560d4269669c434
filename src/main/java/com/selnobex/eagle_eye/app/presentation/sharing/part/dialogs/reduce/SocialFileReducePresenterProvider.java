/*
 * Supplies one binding for the dialog's presenter field. The binding gets its presenter from the
 * dialog's createPresenter, so the confirm callback set at that moment is used. It then writes the
 * result into the presenter field, cast to SocialFileReducePresenter.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.reduce;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

public class SocialFileReducePresenterProvider extends j_2<SocialFileReduceDialog> {
    @Override
    public List<x1.a_2<SocialFileReduceDialog>> a() {
        List<x1.a_2<SocialFileReduceDialog>> list = new ArrayList<>(1);
        list.add(new SocialFileReducePresenterBinding());

        return list;
    }
    public class SocialFileReducePresenterBinding extends x1.a_2<SocialFileReduceDialog> {
        public SocialFileReducePresenterBinding() {
            // "presenter" names the dialog field that method a assigns.
            super("presenter", null, SocialFileReducePresenter.class);
        }

        @Override
        public void a(SocialFileReduceDialog targetHost, g_2 presenter) {
            targetHost.presenter = (SocialFileReducePresenter) presenter;
        }

        @Override
        public g_2<?> d(SocialFileReduceDialog targetHost) {
            return targetHost.createPresenter();
        }
    }
}
