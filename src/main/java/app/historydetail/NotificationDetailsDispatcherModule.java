package app.historydetail;

import app.registry.i_2;
import app.registry.m_2;

public class NotificationDetailsDispatcherModule extends m_2 {

	/**
	 * Each call builds a new dispatcher; no instance is reused.
	 */
	@Override
	public y1.a_2<? extends i_2> a() {
		return new NotificationDetailsDispatcher();
	}
}
