/*
 * Drives the notifications screen: it loads the history list, keeps the toolbar's filter, clear
 * and sort items in step with it, and turns toolbar and row clicks into navigation, a clear-all
 * dialog, sort changes and analytics events. On the first attach it subscribes to the history
 * stream and to toolbar clicks. Each history emission updates the view and the two flags that
 * shape the toolbar. The toolbar is rebuilt on each attach, each history emission and each sort
 * toggle. View calls go through getViewState, so they reach the view proxy, which records them for
 * views that attach later.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.notifications;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig.ToolbarMenuType;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ToolbarMenuItem;
import com.selnobex.eagle_eye.app.presentation.settings.SettingsRouter;
import com.selnobex.odonata.app.R;

import app.analytics.AnalyticsHelper;
import app.device.RequestManager;
import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.SettingsComponent;
import app.manager.NotificationsManager;
import app.navigation.NavigatorRegistry;
import app.presenter.BasePresenter;
import app.fenbelor.HbJobHistoryInteractor;
import app.toolbar.state.ToolbarStateHolder;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class NotificationsPresenter extends BasePresenter<NotificationsView> {
    @Inject NavigatorRegistry navigator;
    /**
     * Supplies the history stream, the item count and the sort order that both the toolbar and
     * sort handling read.
     */
    @Inject NotificationsManager historyRepository;
    @Inject AnalyticsHelper analytics;
    @Inject RequestManager interactor;
    @Inject SystemResources resources;
    @Inject ToolbarStateHolder toolbar;

    /**
     * True when the latest history emission held more than one item; passed as the sort item's
     * enabled flag.
     */
    private boolean hasMultipleItems;
    /**
     * Set from the manager's item count on each history emission and passed as the clear item's
     * enabled flag.
     */
    private boolean filterActive;

    // region Toolbar

    @Override
    protected ScreenName getAnalyticsScreen() {
        return ScreenName.NOTIFICATIONS_LIST;
    }

    @Override
    protected void setUpView() {
        // Fills the @Inject fields above through the settings component.
        Injector.getComponent(InjectorKey.SettingsKey.INSTANCE).injectNotificationsModule(this);
    }

    private ToolbarAppearance buildToolbarAppearance() {
        return buildToolbarAppearance(hasMultipleItems, filterActive);
    }

    /**
     * The sort item offers the order not currently in use: with EARLIEST active it shows
     * NOTIFICATIONS_SORT_LATEST, otherwise NOTIFICATIONS_SORT_EARLIEST. Example: with 3 items the
     * sort item is enabled in either order; with 1 item it is built disabled. The filter item is
     * built without an enabled flag.
     */
    private ToolbarAppearance buildToolbarAppearance(final boolean hasMultipleItems, final boolean clearEnabled) {
        ToolbarConfig sortToolbar;
        if (historyRepository.getSortOrder() == HbJobHistoryInteractor.HistorySortOrder.EARLIEST) {
            sortToolbar = new ToolbarConfig(ToolbarMenuType.NOTIFICATIONS_SORT_LATEST, hasMultipleItems);
        } else {
            sortToolbar = new ToolbarConfig(ToolbarMenuType.NOTIFICATIONS_SORT_EARLIEST, hasMultipleItems);
        }
        return ToolbarAppearance.Companion.builder()
                .toggleState(ToolbarIcon.BACK)
                .rightItems(Arrays.asList(
                        new ToolbarConfig(ToolbarMenuType.NOTIFICATIONS_FILTER),
                        new ToolbarConfig(ToolbarMenuType.NOTIFICATIONS_CLEAR, clearEnabled),
                        sortToolbar))
                .title(resources.getString(R.string.notifications_title))
                .build();
    }

    // endregion

    // region Lifecycle

    @Override
    public void attachView(NotificationsView view) {
        super.attachView(view);
        // Each attach reposts this screen's toolbar, so a returning view sees the current flags
        // and sort order.
        updateToolbar();
    }

    @Override
    protected void onFirstViewAttach() {
        // Runs once per presenter, so the history and menu subscriptions below are not duplicated
        // when views reattach.
        super.onFirstViewAttach();
        getViewState().showContent();
        getViewState().hideProgress();
        // Emissions go to onHistoryLoaded and errors to onHistoryFailed, which only logs them.
        getLifecycleHelper().subscribeWithErrorOnMain(
                historyRepository.observeHistory(),
                this::onHistoryLoaded,
                this::onHistoryFailed);
        observeMenuClicks();
    }

    // endregion

    // region Interaction

    void onItemClicked(HistoryItem item) {
        ((SettingsRouter) navigator.getNavigator(NavigatorRegistry.Screen.SETTINGS)).showNotificationDetails(item);
        analytics.onWidgetClicked(AnalyticsEvent.NOTIFICATIONS_ITEM);
    }

    private void onToolbarItemClicked(ToolbarMenuItem item) {
        // Each handled case also logs an analytics event; any other toolbar item is only logged as
        // a warning.
        switch (item) {
            case SETTINGS_FILTER:
                onFilterClicked();
                break;
            case SETTINGS_CLEAR:
                onClearClicked();
                break;
            case SETTINGS_SORT:
                onSortClicked();
                break;
            case OVERFLOW:
                onOverflowClicked();
                break;
            default:
                logger.warn("Toolbar item type '{}' is not supported", item);
        }
    }

    private void onOverflowClicked() {
        analytics.onWidgetClicked(AnalyticsEvent.NOTIFICATIONS_OPTIONS);
    }

    private void onFilterClicked() {
        logger.debug("onFilterClicked");
        ((SettingsRouter) navigator.getNavigator(NavigatorRegistry.Screen.SETTINGS)).showNotificationsFilter();
        analytics.onWidgetClicked(AnalyticsEvent.NOTIFICATIONS_OPTION_FILTER);
    }

    private void onClearClicked() {
        logger.debug("onClearClicked");
        // Passes its own handlers as the dialog callbacks, so confirming starts the clear and
        // cancelling only logs an event.
        getViewState().showClearAllDialog(this::onClearConfirmed, this::onClearCancelled);
        analytics.onWidgetClicked(AnalyticsEvent.NOTIFICATIONS_OPTION_CLEAR_ALL);
    }

    public void onClearCancelled() {
        analytics.onWidgetClicked(AnalyticsEvent.NOTIFICATIONS_CLEAR_ALL_CANCEL);
    }

    private void onClearConfirmed() {
        getViewState().hideProgress();
        // The completable from historyStream runs through interactor; success and failure both end
        // in showProgress, and failure is also logged.
        interactor.subscribeCompletableWithError(historyRepository.historyStream(), this::onClearSucceeded, this::onClearFailed);
        analytics.onWidgetClicked(AnalyticsEvent.NOTIFICATIONS_CLEAR_ALL_CONFIRM);
    }

    private void onSortClicked() {
        logger.debug("onSortClicked");
        // The order is toggled before updateToolbar and the analytics check, so both read the new
        // order; for example, switching into EARLIEST logs SORT_EARLIEST and the sort item then
        // offers LATEST.
        historyRepository.toggleSortOrder();
        updateToolbar();
        if (historyRepository.getSortOrder() == HbJobHistoryInteractor.HistorySortOrder.EARLIEST) {
            analytics.onWidgetClicked(AnalyticsEvent.NOTIFICATIONS_OPTION_SORT_EARLIEST);
        } else {
            analytics.onWidgetClicked(AnalyticsEvent.NOTIFICATIONS_OPTION_SORT_RECENT);
        }
    }

    // endregion

    // region Report

    private void onHistoryLoaded(List<HistoryItem> items) {
        getViewState().hideContent();
        getViewState().showProgress();
        // Example: a count of 0 leaves the clear item disabled; any other count enables it.
        filterActive = historyRepository.getItemCount() != 0;
        // Example: 2 items enable the sort item; 1 or 0 disable it.
        hasMultipleItems = items.size() > 1;
        // An empty list shows the empty panel instead of an empty list view.
        if (items.size() > 0) {
            getViewState().showNotifications(items);
        } else {
            getViewState().showEmpty();
        }
        // Runs after both flags are set so the toolbar reflects this emission.
        updateToolbar();
    }

    private void onHistoryFailed(Throwable e) {
        logger.warn("Error while loading history: ", e);
    }

    private void onClearSucceeded() {
        getViewState().showProgress();
    }

    private void onClearFailed(Throwable throwable) {
        logger.warn("Error occured while clearing notifications");
        getViewState().showProgress();
    }

    private Boolean isVisibleItem(ToolbarMenuItem toolbarMenuItem) {
        // The clicked item is not inspected; the result is true only while at least one view is
        // attached to this presenter.
        return !getAttachedViews().isEmpty();
    }

    private void onMenuItemFailed(Throwable e) {
        logger.warn("Error while observing menu item clicked: ", e);
    }

    // endregion

    private void observeMenuClicks() {
        // isVisibleItem is handed to F on the toolbar's item stream before clicks reach
        // onToolbarItemClicked; errors go to onMenuItemFailed.
        interactor.subscribeWithErrorOnMain(
                toolbar.getItems().F(this::isVisibleItem),
                this::onToolbarItemClicked,
                this::onMenuItemFailed);
    }

    private void updateToolbar() {
        // Builds from the current flags and sort order each time, so callers must update those
        // first.
        toolbar.postAppearance(buildToolbarAppearance());
    }
}
