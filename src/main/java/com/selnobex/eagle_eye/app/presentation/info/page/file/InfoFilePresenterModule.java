/*
 * Builds, through a(), a one-element list holding an InfoFilePresenterField for InfoFileFragment.
 * Its d() makes a presenter by calling the fragment's createPresenter(), and its a() casts the
 * object it is given to FileInfoPresenter and stores it in the fragment's presenter5 field, which
 * the click handlers use.
 */
package com.selnobex.eagle_eye.app.presentation.info.page.file;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

public class InfoFilePresenterModule extends j_2<InfoFileFragment> {

    @Override
    public List<x1.a_2<InfoFileFragment>> a() {
        List<x1.a_2<InfoFileFragment>> descriptors = new ArrayList<>(1);
        descriptors.add(new InfoFilePresenterField());
        return descriptors;
    }

    public class InfoFilePresenterField extends x1.a_2<InfoFileFragment> {

        public InfoFilePresenterField() {
            super("presenter", null, FileInfoPresenter.class);
        }

        @Override
        public void a(InfoFileFragment target, g_2 presenter) {
            target.presenter5 = (FileInfoPresenter) presenter;
        }

        @Override
        public g_2<?> d(InfoFileFragment target) {
            return target.createPresenter();
        }

    }

}
