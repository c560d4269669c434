/*
 * Returns a one-element list holding a PresenterBinding for the details fragment. The binding
 * creates a presenter by calling the fragment's createPresenter and writes a given presenter into
 * the fragment's package-private socialMediaPresenter field.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.details;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

import x1.a_2;

public class SocialMediaDetailsPresenterFactory extends j_2<SocialMediaDetailsFragment> {

	@Override
	public List<a_2<SocialMediaDetailsFragment>> a() {
		// The capacity of 1 matches the single binding added.
		List<a_2<SocialMediaDetailsFragment>> bindings = new ArrayList<>(1);
		bindings.add(new PresenterBinding());
		return bindings;
	}

	public class PresenterBinding extends a_2<SocialMediaDetailsFragment> {

		public PresenterBinding() {
            super("presenter", null, SocialMediaDetailsPresenter.class);
        }

		@Override
		public void a(SocialMediaDetailsFragment presentationObject, g_2 presenter) {
			// Casts to SocialMediaDetailsPresenter, so any other presenter type throws
			// ClassCastException.
			presentationObject.socialMediaPresenter = (SocialMediaDetailsPresenter)presenter;
		}

        @Override
        public g_2<?> d(SocialMediaDetailsFragment presentationObject) {
            // Relies on the fragment's arguments from newInstance being present.
            return presentationObject.createPresenter();
        }
	}

}
