/*
 * Provides one binding that ties a sheet fragment's presenter field to an ExplorerSheetPresenter:
 * d gets one from the fragment's createPresenter, and a writes a given presenter back into the
 * field.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.sheet;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

public class ExplorerSheetPresenterBinder extends j_2<ExplorerSheetDialogFragment> {

    public class PresenterFieldBinding extends x1.a_2<ExplorerSheetDialogFragment> {
        public PresenterFieldBinding() {
            // "presenter" matches the fragment field that a assigns, and the class literal is the
            // type that a casts to.
            super("presenter", null, ExplorerSheetPresenter.class);
        }

        @Override
        public void a(ExplorerSheetDialogFragment explorerSheetDialogFragment, g_2 presenter) {
            // The cast is unchecked, so a presenter of any other type throws ClassCastException
            // here.
            explorerSheetDialogFragment.presenter = (ExplorerSheetPresenter) presenter;
        }

        @Override
        public g_2<?> d(ExplorerSheetDialogFragment explorerSheetDialogFragment) {
            return explorerSheetDialogFragment.createPresenter();
        }
    }

    @Override
    public List<x1.a_2<ExplorerSheetDialogFragment>> a() {
        // A new list is built on each call, sized for its single binding.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new PresenterFieldBinding());
        return arrayList;
    }
}
