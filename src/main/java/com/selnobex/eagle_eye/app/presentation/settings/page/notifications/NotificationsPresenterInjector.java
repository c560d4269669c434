/*
 * Static setters assign each of the six injected dependencies to a NotificationsPresenter field,
 * one method per field, with no checks, so a null value is stored as is.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.notifications;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;

import app.analytics.AnalyticsHelper;
import app.device.RequestManager;
import app.manager.NotificationsManager;
import app.navigation.NavigatorRegistry;
import app.toolbar.state.ToolbarStateHolder;

import inject.MembersInjector;

public final class NotificationsPresenterInjector implements MembersInjector<NotificationsPresenter> {
  public static void injectAnalytics(NotificationsPresenter target, AnalyticsHelper value) {
    target.analytics = value;
  }

  public static void injectNavigator(NotificationsPresenter target, NavigatorRegistry value) {
    target.navigator = value;
  }

  public static void injectHistoryRepository(NotificationsPresenter target,
      NotificationsManager value) {
    // The NotificationsManager lands in the field named historyRepository, which the presenter
    // reads for history, item count and sort order.
    target.historyRepository = value;
  }

  public static void injectResources(NotificationsPresenter target, SystemResources value) {
    target.resources = value;
  }

  public static void injectInteractor(NotificationsPresenter target, RequestManager value) {
    // The RequestManager lands in interactor, which runs the clear-all completable and the toolbar
    // click subscription.
    target.interactor = value;
  }

  public static void injectToolbar(NotificationsPresenter target, ToolbarStateHolder value) {
    target.toolbar = value;
  }
}
