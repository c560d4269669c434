/*
 * Keeps the in-progress notification filter selection for the filter screen and saves it only when
 * the toolbar's SELECT item is clicked. o() copies the saved type and status filters from
 * NotificationsManager into lists owned here and hands them, with every enum value, to
 * l().showFilterList. It then subscribes to the toolbar streams. Each checkbox toggle replaces the
 * matching list with the adapter's selection, tracks an analytics event and re-decides whether the
 * select-all button shows. A CROSS navigation click only tracks an event, and nothing is written
 * back on that path.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem;
import com.selnobex.eagle_eye.app.domain.model.entities.ToolbarNavigationItem;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ToolbarMenuItem;
import com.selnobex.odonata.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.SettingsComponent;
import app.manager.NotificationsManager;
import app.presenter.BasePresenter;
import app.toolbar.state.ToolbarStateHolder;

public class NotificationsFilterPresenter extends BasePresenter<NotificationsFilterView> {

    /**
     * Source of the saved type and status filters, and receiver of the new ones through
     * setFilters.
     */
    NotificationsManager settingsRepository;
    ToolbarStateHolder toolbarController;
    SystemResources resources;

    /**
     * Working copies; the saved filter changes only in onToolbarItemClicked. They stay null until
     * o() runs, so a toggle before then would fail.
     */
    private List<HistoryItem.Type> selectedTypes;
    private List<HistoryItem.Status> selectedStatuses;

    /**
     * Only tracks and forwards. The fragment's selectAllStatuses runs the adapter's selectAll,
     * whose per-status toggles come back through onStatusToggled and update selectedStatuses one
     * status at a time.
     */
    void onSelectAllStatuses() {
        this.analyticsTracker.trackEvent(AnalyticsEvent.NOTIFICATIONS_FILTER_SELECT_ALL_STATUSES);
        l().selectAllStatuses();
    }

    void onSelectAllTypes() {
        this.analyticsTracker.trackEvent(AnalyticsEvent.NOTIFICATIONS_FILTER_SELECT_ALL_EVENTS);
        l().selectAllTypes();
    }

    /**
     * Clearing and refilling keeps the presenter's own ArrayList instead of holding the adapter's
     * live list. Example: if Type has two values and both are selected, unchecking COPY passes
     * [CLONE]. Size 1 differs from 2, so showAllTypes is called.
     */
    void onTypeToggled(HistoryItem.Type type, List<HistoryItem.Type> newSelectedTypes) {
        this.selectedTypes.clear();
        this.selectedTypes.addAll(newSelectedTypes);
        trackTypeToggle(type);
        refreshTypesSelection();
    }

    /**
     * The adapter never reports a refused uncheck of the last status, so this runs only for real
     * changes.
     */
    void onStatusToggled(HistoryItem.Status status, List<HistoryItem.Status> newSelectedStatuses) {
        this.selectedStatuses.clear();
        this.selectedStatuses.addAll(newSelectedStatuses);
        trackStatusToggle(status);
        refreshStatusesSelection();
    }

    @Override
    protected void o() {
        super.o();
        // New ArrayLists give mutable lists owned here, which the clear and addAll calls in the
        // toggle handlers rely on.
        this.selectedTypes = new ArrayList(this.settingsRepository.getTypeFilter());
        this.selectedStatuses = new ArrayList(this.settingsRepository.getStatusFilter());
        l()
                .showFilterList(Arrays.asList(HistoryItem.Type.values()),
                 this.selectedTypes,
                        Arrays.asList(HistoryItem.Status.values()), this.selectedStatuses);
        // Sets both select-all buttons from the loaded selection before any toggle happens.
        refreshTypesSelection();
        refreshStatusesSelection();
        observeNavigation();
        observeToolbarItems();
    }

    private void observeNavigation() {
        this.subscriptions.subscribe(this.toolbarController.getNavigationItems()
                .F(item -> isNavigationEnabled(item)), item -> onNavigationClicked(item),
                        throwable -> onNavigationError(throwable));
    }

    /**
     * The item itself is not inspected: items pass only while j().isEmpty() is false.
     */
    private Boolean isNavigationEnabled(ToolbarNavigationItem item) {
        return Boolean.valueOf(!j().isEmpty());
    }

    /**
     * Only CROSS is handled, and only by tracking an event; setFilters is not called on this path.
     */
    private void onNavigationClicked(ToolbarNavigationItem item) {
        if (item == ToolbarNavigationItem.CROSS) {
            this.analyticsTracker.trackEvent(AnalyticsEvent.NOTIFICATIONS_FILTER_CANCEL);
        }
    }

    private void onNavigationError(Throwable throwable) {
        this.logger.warn("Error while observing menu item clicked: ", throwable);
    }

    private void observeToolbarItems() {
        this.subscriptions.subscribe(this.toolbarController.getItems()
                .F(item -> isToolbarItemEnabled(item)), item -> onToolbarItemClicked(item),
                         throwable -> onToolbarItemError(throwable));
    }

    private Boolean isToolbarItemEnabled(ToolbarMenuItem item) {
        return Boolean.valueOf(!j().isEmpty());
    }

    /**
     * The selection is saved before performBack is requested, and the done event is tracked last.
     */
    private void onToolbarItemClicked(ToolbarMenuItem item) {
        if (item == ToolbarMenuItem.SELECT) {
            this.settingsRepository.setFilters(this.selectedTypes, this.selectedStatuses);
            l().performBack();
            this.analyticsTracker.trackEvent(AnalyticsEvent.NOTIFICATIONS_FILTER_DONE);
        }
    }

    private void onToolbarItemError(Throwable throwable) {
        this.logger.warn("Error while observing menu item clicked: ", throwable);
    }

    /**
     * Only COPY and CLONE send an event; any other type is toggled without tracking.
     */
    private void trackTypeToggle(HistoryItem.Type type) {
        switch (type) {
            case COPY:
                this.analyticsTracker.trackEvent(AnalyticsEvent.NOTIFICATIONS_FILTER_CHECKBOX_COPY);
                return;
            case CLONE:
                this.analyticsTracker.trackEvent(AnalyticsEvent.NOTIFICATIONS_FILTER_CHECKBOX_CLONE);
                return;
            default:
        }
    }

    /**
     * ERROR, CANCELED and SUCCESS each send their own event; other statuses send none.
     */
    private void trackStatusToggle(HistoryItem.Status status) {
        switch (status) {
            case ERROR:
                this.analyticsTracker.trackEvent(AnalyticsEvent.NOTIFICATIONS_FILTER_CHECKBOX_ERROR);
                return;
            case CANCELED:
                this.analyticsTracker.trackEvent(AnalyticsEvent.NOTIFICATIONS_FILTER_CHECKBOX_CANCEL);
                return;
            case SUCCESS:
                this.analyticsTracker.trackEvent(AnalyticsEvent.NOTIFICATIONS_FILTER_CHECKBOX_SUCCESS);
            default:
        }
    }

    // The "select all" button is shown only while not every type is selected.
    private void refreshTypesSelection() {
        if (this.selectedTypes.size() != HistoryItem.Type.values().length) {
            l().showAllTypes();
        } else {
            l().hideAllTypes();
        }
    }

    // The "select all" button is shown only while not every status is selected.
    private void refreshStatusesSelection() {
        if (this.selectedStatuses.size() != HistoryItem.Status.values().length) {
            l().showAllStatuses();
        } else {
            l().hideAllStatuses();
        }
    }

    @Override
    protected ScreenName getAnalyticsScreen() {
        return ScreenName.NOTIFICATIONS_FILTER;
    }

    @Override
    public void g(NotificationsFilterView view) {
        super.g(view);
        // The posted appearance supplies the cross icon and the SELECT menu config, whose clicks
        // the toolbar observers above react to.
        this.toolbarController.postAppearance(buildToolbar());
    }

    private ToolbarAppearance buildToolbar() {
        return ToolbarAppearance.builder()
                .title(this.resources.getString(R.string.notifications_filter_title))
                .toggleState(ToolbarIcon.CROSS)
                .rightItems(Collections.singletonList(
                        new ToolbarConfig(ToolbarConfig.ToolbarMenuType.SELECT))).build();
    }

    @Override
    protected void setUpView() {
        // Fills the injected fields through the settings-key activity component; o(), g() and the
        // observers read them.
        Injector.getActivityComponent2(InjectorKey.SettingsKey.INSTANCE)
                .injectNotificationFilterModule(this);
    }
}
