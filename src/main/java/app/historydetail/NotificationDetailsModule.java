/*
 * Registers one presenter binding for NotificationDetailsFragment. a() returns a one-element list
 * holding NotificationDetailsPresenterBinding. Its a() stores a given presenter into the
 * fragment's presenter field, and its d() obtains a new presenter from the fragment's own
 * createPresenter().
 */
package app.historydetail;

import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.details.NotificationDetailsFragment;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

public class NotificationDetailsModule extends j_2<NotificationDetailsFragment> {

	@Override
	public List<x1.a_2<NotificationDetailsFragment>> a() {
		final List<x1.a_2<NotificationDetailsFragment>> presenterList = new ArrayList<>(1);
		presenterList.add(new NotificationDetailsPresenterBinding());
		return presenterList;
	}

	public class NotificationDetailsPresenterBinding extends x1.a_2<NotificationDetailsFragment> {

		public NotificationDetailsPresenterBinding() {
			super("presenter", null, HistoryDetailPresenter.class);
		}

		@Override
		public void a(NotificationDetailsFragment target, final g_2 presenter) {
			// The cast throws ClassCastException if a() is handed any g_2 that is not a
			// HistoryDetailPresenter.
			target.presenter = (HistoryDetailPresenter) presenter;
		}

		@Override
		public g_2<?> d(NotificationDetailsFragment target) {
			return target.createPresenter();
		}
	}
}
