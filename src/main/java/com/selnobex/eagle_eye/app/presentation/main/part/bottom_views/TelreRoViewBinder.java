/*
 * Supplies one binding, a PresenterFactory keyed by the name presenter and the
 * BottomViewsPresenter class. The factory creates the controller through the holder's
 * createController and stores a received instance into holder.controller.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

import x1.a_2;

/**
 * Registers how TelreRoViewsHolder obtains its BottomViewsPresenter.
 */
public class TelreRoViewBinder extends j_2<TelreRoViewsHolder> {

    @Override
    public List<a_2<TelreRoViewsHolder>> a() {
        List<a_2<TelreRoViewsHolder>> bindings = new ArrayList<>(1);
        bindings.add(new PresenterFactory());
        return bindings;
    }


    public class PresenterFactory extends a_2<TelreRoViewsHolder> {
        public PresenterFactory() {
            super("presenter", null, BottomViewsPresenter.class);
        }

        @Override
        public void a(TelreRoViewsHolder holder, g_2 presenter) {
            // The cast throws ClassCastException for anything other than a BottomViewsPresenter.
            holder.controller = (BottomViewsPresenter) presenter;
        }

        @Override
        public g_2<?> d(TelreRoViewsHolder holder) {
            return holder.createController();
        }
    }
}
