/*
 * Supplies exactly one presenter binding for ReportProblemFragment. PresenterBinding creates a
 * fresh ReportProblemPresenter in d, and in a it casts the given presenter and stores it in the
 * fragment's presenter field.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.reportproblem;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

public class ReportProblemPresenterBinder extends j_2<ReportProblemFragment> {
	@Override
	public List<x1.a_2<ReportProblemFragment>> a() {
		List<x1.a_2<ReportProblemFragment>> presenters = new ArrayList<>(1);

		presenters.add(new PresenterBinding());

		return presenters;
	}

	public class PresenterBinding extends x1.a_2<ReportProblemFragment> {
		public PresenterBinding() {
			// The name presenter matches the fragment field that a fills.
			super("presenter", null, ReportProblemPresenter.class);
		}

		@Override
		public void a(ReportProblemFragment target, g_2 presenter) {
			target.presenter = (ReportProblemPresenter) presenter;
		}

		@Override
		public g_2<?> d(ReportProblemFragment target) {
			return new ReportProblemPresenter();
		}
	}
}
