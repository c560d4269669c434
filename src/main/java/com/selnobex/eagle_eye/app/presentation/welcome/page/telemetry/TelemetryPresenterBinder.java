/*
 * Supplies the single binding that gives a TelemetryFragment its TelemetryPresenter: d builds a
 * new presenter, and a casts the g_2 it receives and stores it in the fragment's presenter field.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.telemetry;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

import x1.a_2;

public class TelemetryPresenterBinder extends j_2<TelemetryFragment> {

    @Override
    public List<a_2<TelemetryFragment>> a() {
        List<a_2<TelemetryFragment>> bindingList = new ArrayList<>(1);
        bindingList.add(new TelemetryPresenterBinding());
        return bindingList;
    }


    public class TelemetryPresenterBinding extends a_2<TelemetryFragment> {

        public TelemetryPresenterBinding() {
            super("presenter", null, TelemetryPresenter.class);
        }

        @Override
        public void a(TelemetryFragment delegate, g_2 presenter) {
            // A g_2 that is not a TelemetryPresenter makes this cast throw ClassCastException.
            delegate.presenter = (TelemetryPresenter) presenter;
        }

        @Override
        public g_2<?> d(TelemetryFragment delegate) {
            return new TelemetryPresenter();
        }
    }
}
