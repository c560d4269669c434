/*
 * Supplies a new NotificationDetailsDispatcher, typed as a Moxy MvpViewState, on each call to a().
 */
package app.historydetail;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class NotificationDetailsDispatcherModule extends m_2 {

	@Override
	public MvpViewState<? extends MvpView> a() {
		return new NotificationDetailsDispatcher();
	}
}
