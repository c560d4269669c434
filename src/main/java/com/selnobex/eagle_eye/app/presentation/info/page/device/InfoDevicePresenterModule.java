/*
 * Builds, through a(), a one-element list holding an InfoDevicePresenterField for
 * InfoDeviceFragment. That object passes "presenter", null and the InfoDevicePresenter class to
 * its base constructor. Its d() makes a presenter by calling the fragment's createPresenter(), and
 * its a() stores the object it is given in the fragment's devicePresenter field.
 */
package com.selnobex.eagle_eye.app.presentation.info.page.device;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

public class InfoDevicePresenterModule extends j_2<InfoDeviceFragment> {

    @Override
    public List<x1.a_2<InfoDeviceFragment>> a() {
        List<x1.a_2<InfoDeviceFragment>> descriptors = new ArrayList<>(1);
        descriptors.add(new InfoDevicePresenterField());
        return descriptors;
    }

    public class InfoDevicePresenterField extends x1.a_2<InfoDeviceFragment> {

        public InfoDevicePresenterField() {
            super("presenter", null, InfoDevicePresenter.class);
        }

        @Override
        public void a(InfoDeviceFragment target, g_2 presenter) {
            // The cast throws ClassCastException if the object passed in is not an
            // InfoDevicePresenter.
            target.devicePresenter = (InfoDevicePresenter) presenter;
        }

        @Override
        public g_2<?> d(InfoDeviceFragment target) {
            return target.createPresenter();
        }

    }

}
