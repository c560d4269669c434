/*
 * Builds a one-element list holding a PresenterBinding for ExplorerToolbarHolder. That binding
 * stores a given object into the holder's presenter field as a MainToolbarPresenter, and obtains
 * one from holder.createPresenter().
 */
package com.selnobex.eagle_eye.app.presentation.main.part.toolbar;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

public class ToolbarPresenterBinding extends j_2<ExplorerToolbarHolder> {
    public ToolbarPresenterBinding() {
    }

    @Override
    public List<a_2<ExplorerToolbarHolder>> a() {
        // The capacity of 1 matches the single binding added.
        List<a_2<ExplorerToolbarHolder>> presenters = new ArrayList(1);
        presenters.add(new PresenterBinding());
        return presenters;
    }

    public class PresenterBinding extends a_2<ExplorerToolbarHolder> {
        public PresenterBinding() {
            super("toolbarPresenter", null, MainToolbarPresenter.class);
        }

        @Override
        public void a(ExplorerToolbarHolder holder, g_2 presenter) {
            // The cast throws ClassCastException if given anything other than a
            // MainToolbarPresenter.
            holder.presenter = (MainToolbarPresenter)presenter;
        }

        @Override
        public g_2<?> d(ExplorerToolbarHolder holder) {
            return holder.createPresenter();
        }
    }
}
