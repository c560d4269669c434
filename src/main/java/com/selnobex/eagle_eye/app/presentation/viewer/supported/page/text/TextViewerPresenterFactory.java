/*
 * Describes the single presenter field of TextViewerFragment. a() returns a list with one binding:
 * its d() builds the presenter through the fragment's createPresenter, and its a() casts a given
 * presenter and stores it into that field.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.text;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;

public class TextViewerPresenterFactory extends w1.j_2<TextViewerFragment> {

	@Override
	public List<x1.a_2<TextViewerFragment>> a() {
		List<x1.a_2<TextViewerFragment>> fields = new ArrayList<>(1);

		fields.add(new PresenterFieldBinding());

		return fields;
	}

	public class PresenterFieldBinding extends x1.a_2<TextViewerFragment> {

		public PresenterFieldBinding() {
			super("presenter", null, TextViewerPresenter.class);
		}

		@Override
		public void a(TextViewerFragment delegated, g_2 presenter) {
			delegated.presenter = (TextViewerPresenter) presenter;
		}

		@Override
		public g_2<?> d(TextViewerFragment delegated) {
			return delegated.createPresenter();
		}
	}
}
