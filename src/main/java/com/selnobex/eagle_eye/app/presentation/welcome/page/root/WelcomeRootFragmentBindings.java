/*
 * Supplies one binding that links WelcomeRootFragment to its presenter: it names the field
 * presenter and the WelcomeRootPresenter type, builds the instance through createPresenter in d
 * and stores a given value in the fragment's field in a.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.root;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

public class WelcomeRootFragmentBindings extends j_2<WelcomeRootFragment> {

	@Override
	public List<x1.a_2<WelcomeRootFragment>> a() {
        List<x1.a_2<WelcomeRootFragment>> bindings = new ArrayList<>(1);
		bindings.add(new PresenterBinding());

		return bindings;
	}

	public class PresenterBinding extends x1.a_2<WelcomeRootFragment> {

		public PresenterBinding() {
			super("presenter", null, WelcomeRootPresenter.class);
		}

		@Override
		public void a(WelcomeRootFragment target, g_2 val) {
			target.presenter = (WelcomeRootPresenter)val;
		}

		@Override
		public g_2<?> d(WelcomeRootFragment target) {
			return target.createPresenter();
		}
	}
}
