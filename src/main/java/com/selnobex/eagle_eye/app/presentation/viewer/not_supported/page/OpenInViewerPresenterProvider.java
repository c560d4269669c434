/*
 * Supplies the presenter binding for OpenInViewerFragment. a() returns a one-element list holding
 * a PresenterBinding, constructed with "presenter", null and the OpenInViewerPresenter class. The
 * binding's d builds the presenter through the fragment's createPresenter. Its a casts the given
 * object to OpenInViewerPresenter and assigns it to the fragment's presenter field.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.not_supported.page;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

import x1.a_2;

public class OpenInViewerPresenterProvider extends j_2<OpenInViewerFragment> {

    @Override
    public List<a_2<OpenInViewerFragment>> a() {
        List<a_2<OpenInViewerFragment>> presenters = new ArrayList<>(1);
        OpenInViewerPresenterProvider.PresenterBinding presenter = new OpenInViewerPresenterProvider.PresenterBinding();
        presenters.add(presenter);
        return presenters;
    }

    public class PresenterBinding extends a_2<OpenInViewerFragment> {
        public PresenterBinding() {
            super("presenter", null, OpenInViewerPresenter.class);
        }

        @Override
        public void a(OpenInViewerFragment component, g_2 presenter) {
            component.presenter = (OpenInViewerPresenter) presenter;
        }

        @Override
        public g_2<?> d(OpenInViewerFragment component) {
            return component.createPresenter();
        }
    }
}
