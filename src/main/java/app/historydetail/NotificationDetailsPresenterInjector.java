/*
 * The static injectState writes the given ToolbarStateHolder into the presenter's
 * toolbarStateInteractor field; that method is the only member declared here.
 */
package app.historydetail;

import app.toolbar.state.ToolbarStateHolder;

public final class NotificationDetailsPresenterInjector implements pk.a_2<HistoryDetailPresenter> {

	public static void injectState(HistoryDetailPresenter instance, ToolbarStateHolder toolbarStateInteractor) {
		instance.toolbarStateInteractor = toolbarStateInteractor;
	}
}
