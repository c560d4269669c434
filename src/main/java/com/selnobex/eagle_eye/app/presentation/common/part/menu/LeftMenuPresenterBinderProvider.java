/*
 * Supplies exactly one binder for LeftMenuFragment: it asks the fragment to create the presenter,
 * keys it by the fragment's presenter tag, and writes the presenter back into the fragment's
 * presenter3 field.
 */
package com.selnobex.eagle_eye.app.presentation.common.part.menu;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

public class LeftMenuPresenterBinderProvider extends j_2<LeftMenuFragment> {
    @Override
    public List<a_2<LeftMenuFragment>> a() {
        List<a_2<LeftMenuFragment>> presenterBinders = new ArrayList<>(1);
        presenterBinders.add(new LeftMenuPresenterBinder());
        return presenterBinders;
    }

    public class LeftMenuPresenterBinder extends a_2<LeftMenuFragment> {

        public LeftMenuPresenterBinder() {
            super("menuPresenter", null, LeftMenuPresenter.class);
        }

        @Override
        public void a(LeftMenuFragment view, g_2 presenter) {
            // The cast throws ClassCastException if anything other than a LeftMenuPresenter
            // arrives here.
            view.presenter3 = (LeftMenuPresenter) presenter;
        }

        @Override
        public String c(LeftMenuFragment view) {
            return String.valueOf(view.getPresenterTag());
        }

        @Override
        public g_2<?> d(LeftMenuFragment delegate) {
            // Creation is left to the fragment's createPresenter, so the fragment decides how the
            // presenter is built.
            return delegate.createPresenter();
        }
    }
}
