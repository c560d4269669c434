package app.historydetail;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Each setter wraps its arguments in an event, hands it to viewCommands.beforeApply before any view is touched, and
 * hands it to viewCommands.afterApply only after every view in views got the call.
 */
public class NotificationDetailsDispatcher extends MvpViewState<HistoryDetailView> implements HistoryDetailView {

	@Override
	public void setSubtitle(final String subtext) {
		final ShowMessageEvent viewAction = new ShowMessageEvent(subtext);
		viewCommands.beforeApply(viewAction);
		// When hasNotView() is true, no view is called and viewCommands.afterApply is skipped, so the event has only been
		// passed to viewCommands.beforeApply.
		if (hasNotView()) {
			return;
		}
		for (final HistoryDetailView v : views) {
			v.setSubtitle(subtext);
		}
		viewCommands.afterApply(viewAction);
	}

	@Override
	public void setDateAndTime(final String dateText, final String timeText) {
		final ShowDataTimeEvent viewAction = new ShowDataTimeEvent(dateText, timeText);
		viewCommands.beforeApply(viewAction);
		if (hasNotView()) {
			return;
		}
		for (final HistoryDetailView v : views) {
			v.setDateAndTime(dateText, timeText);
		}
		viewCommands.afterApply(viewAction);
	}

	@Override
	public void setIconRes(final int resId) {
		final ShowIconEvent viewAction = new ShowIconEvent(resId);
		viewCommands.beforeApply(viewAction);
		if (hasNotView()) {
			return;
		}
		for (final HistoryDetailView v : views) {
			v.setIconRes(resId);
		}
		viewCommands.afterApply(viewAction);
	}

	@Override
	public void setStatusColor(final int color) {
		final TintIconEvent viewAction = new TintIconEvent(color);
		viewCommands.beforeApply(viewAction);
		if (hasNotView()) {
			return;
		}
		for (final HistoryDetailView v : views) {
			v.setStatusColor(color);
		}
		viewCommands.afterApply(viewAction);
	}

	public class ShowMessageEvent extends ViewCommand<HistoryDetailView> {

		public final String message;

		ShowMessageEvent(final String message) {
			// All four events pass AddToEndSingleStrategy.class; they differ only in the name string and the
			// payload.
			super("showMessage", AddToEndSingleStrategy.class);
			this.message = message;
		}

		@Override
		public void apply(final HistoryDetailView view) {
			view.setSubtitle(message);
		}
	}

	public class ShowIconEvent extends ViewCommand<HistoryDetailView> {

		public final int iconRes;

		ShowIconEvent(final int text) {
			super("showIcon", AddToEndSingleStrategy.class);
			this.iconRes = text;
		}

		@Override
		public void apply(final HistoryDetailView view) {
			view.setIconRes(iconRes);
		}
	}

	public class ShowDataTimeEvent extends ViewCommand<HistoryDetailView> {

		public final String date;
		public final String time;

		ShowDataTimeEvent(final String dateText, final String timeText) {
			super("showDataTime", AddToEndSingleStrategy.class);
			this.date = dateText;
			this.time = timeText;
		}

		@Override
		public void apply(final HistoryDetailView view) {
			view.setDateAndTime(date, time);
		}
	}

	public class TintIconEvent extends ViewCommand<HistoryDetailView> {

		public final int color;

		TintIconEvent(final int color) {
			super("tintIcon", AddToEndSingleStrategy.class);
			this.color = color;
		}

		@Override
		public void apply(final HistoryDetailView view) {
			view.setStatusColor(color);
		}
	}
}
