package app.historydetail;

/**
 * Each setter wraps its arguments in an event, hands it to c.b before any view is touched, and
 * hands it to c.a only after every view in e got the call.
 */
public class NotificationDetailsDispatcher extends y1.a_2<HistoryDetailView> implements HistoryDetailView {

	@Override
	public void setSubtitle(final String subtext) {
		final ShowMessageEvent viewAction = new ShowMessageEvent(subtext);
		c.b(viewAction);
		// When S5() is true, no view is called and c.a is skipped, so the event has only been
		// passed to c.b.
		if (S5()) {
			return;
		}
		for (final HistoryDetailView v : e) {
			v.setSubtitle(subtext);
		}
		c.a(viewAction);
	}

	@Override
	public void setDateAndTime(final String dateText, final String timeText) {
		final ShowDataTimeEvent viewAction = new ShowDataTimeEvent(dateText, timeText);
		c.b(viewAction);
		if (S5()) {
			return;
		}
		for (final HistoryDetailView v : e) {
			v.setDateAndTime(dateText, timeText);
		}
		c.a(viewAction);
	}

	@Override
	public void setIconRes(final int resId) {
		final ShowIconEvent viewAction = new ShowIconEvent(resId);
		c.b(viewAction);
		if (S5()) {
			return;
		}
		for (final HistoryDetailView v : e) {
			v.setIconRes(resId);
		}
		c.a(viewAction);
	}

	@Override
	public void setStatusColor(final int color) {
		final TintIconEvent viewAction = new TintIconEvent(color);
		c.b(viewAction);
		if (S5()) {
			return;
		}
		for (final HistoryDetailView v : e) {
			v.setStatusColor(color);
		}
		c.a(viewAction);
	}

	public class ShowMessageEvent extends y1.b_2<HistoryDetailView> {

		public final String message;

		ShowMessageEvent(final String message) {
			// All four events pass z1.a_2.class; they differ only in the name string and the
			// payload.
			super("showMessage", z1.a_2.class);
			this.message = message;
		}

		@Override
		public void a(final HistoryDetailView view) {
			view.setSubtitle(message);
		}
	}

	public class ShowIconEvent extends y1.b_2<HistoryDetailView> {

		public final int iconRes;

		ShowIconEvent(final int text) {
			super("showIcon", z1.a_2.class);
			this.iconRes = text;
		}

		@Override
		public void a(final HistoryDetailView view) {
			view.setIconRes(iconRes);
		}
	}

	public class ShowDataTimeEvent extends y1.b_2<HistoryDetailView> {

		public final String date;
		public final String time;

		ShowDataTimeEvent(final String dateText, final String timeText) {
			super("showDataTime", z1.a_2.class);
			this.date = dateText;
			this.time = timeText;
		}

		@Override
		public void a(final HistoryDetailView view) {
			view.setDateAndTime(date, time);
		}
	}

	public class TintIconEvent extends y1.b_2<HistoryDetailView> {

		public final int color;

		TintIconEvent(final int color) {
			super("tintIcon", z1.a_2.class);
			this.color = color;
		}

		@Override
		public void a(final HistoryDetailView view) {
			view.setStatusColor(color);
		}
	}
}
