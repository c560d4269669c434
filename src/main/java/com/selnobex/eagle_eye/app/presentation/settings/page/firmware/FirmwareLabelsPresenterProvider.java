/*
 * Supplies the firmware labels fragment's presenter: a() returns one PresenterBinding, whose
 * d(host) builds the presenter through host.createPresenter() and whose a(host, presenter) stores
 * it into host.presenter.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.firmware;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

public class FirmwareLabelsPresenterProvider extends j_2<FirmwareLabelsFragment> {

    @Override
    public List<a_2<FirmwareLabelsFragment>> a() {
        List<a_2<FirmwareLabelsFragment>> binding = new ArrayList<>(1);
        binding.add(new PresenterBinding());

        return binding;
    }

    public class PresenterBinding extends a_2<FirmwareLabelsFragment> {

        public PresenterBinding() {
            // The "presenter" string matches the host field that a(host, presenter) writes.
            super("presenter", null, FirmwareLabelsPresenter.class);
        }

        @Override
        public void a(FirmwareLabelsFragment host, g_2 presenter) {
            // A presenter of any other class fails this cast with ClassCastException.
            host.presenter = (FirmwareLabelsPresenter) presenter;
        }

        @Override
        public g_2<?> d(FirmwareLabelsFragment host) {
            return host.createPresenter();
        }
    }
}
