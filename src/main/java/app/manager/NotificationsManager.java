/*
 * Keeps an in-memory set of history items loaded from the repository and rebuilds a filtered,
 * date-sorted list whenever the items, the type and status filters or the sort order change; that
 * list goes to historySubject. The constructor restores the filters and sort order from
 * AppPreferences, then starts the load. onHistoryLoaded replaces the set and calls applyFilters,
 * which every setter can also reach. Filter and sort changes are written back to preferences,
 * except in resetFilters.
 */
package app.manager;

import app.device.RequestManager;

import app.prefs.AppPreferences;

import app.fenbelor.HbJobHistoryInteractor;

import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import no.BehaviorSubject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xn.Completable;
import xn.Observable;

public class NotificationsManager {

    protected final Logger logger = LoggerFactory.getLogger("NotificationsManager");

    /**
     * applyFilters hands each rebuilt list to c, and observeHistory returns the b() view of this
     * subject.
     */
    private final BehaviorSubject<List<HistoryItem>> historySubject = BehaviorSubject.m1();
    /**
     * Holds the unfiltered items. Items that are equal by equals/hashCode collapse to one, and
     * getItemCount reports this size, not the size of the filtered list.
     */
    private final Set<HistoryItem> historyItems = new HashSet<>();
    private List<HistoryItem.Type> typeFilter;
    private List<HistoryItem.Status> statusFilter;
    private HbJobHistoryInteractor.HistorySortOrder sortOrder;
    private final HbJobHistoryInteractor repository;
    private final AppPreferences preferences;


    NotificationsManager(HbJobHistoryInteractor repository, AppPreferences preferences) {
        this.repository = repository;
        this.preferences = preferences;

        // The filters and sort order must be assigned before the load starts, because
        // onHistoryLoaded, and applyFilters through it, read them.
        typeFilter = preferences.getNotificationFilter();
        statusFilter = preferences.getNotificationStatusFilter();
        sortOrder = preferences.getNotificationSort();
        new RequestManager().subscribeWithErrorOnMain(repository.getAllHistory(sortOrder),
                this::onHistoryLoaded,
                this::onLoadError
        );
    }

    private void onLoadError(Throwable throwable) {
        logger.warn("Error while loading history: ", throwable);
    }

    private Boolean matchesType(HistoryItem item) {
        return typeFilter.contains(item.getType());
    }

    private Boolean matchesStatus(HistoryItem item) {
        return statusFilter.contains(item.getStatus());
    }

    /**
     * Returns 1 when i1 is later and sortOrder is EARLIEST, so EARLIEST sorts oldest first; any
     * other sortOrder, null included, sorts newest first. Example: with EARLIEST, items at 10:00
     * and 11:00 compared as (11:00, 10:00) give 1, so 10:00 comes first.
     */
    private int compareByDate(HistoryItem i1, HistoryItem i2) {
        if (i1.getDateTime().equals(i2.getDateTime())) {
            return 0;
        } else if (i1.getDateTime().isAfter(i2.getDateTime())) {
            return sortOrder == HbJobHistoryInteractor.HistorySortOrder.EARLIEST ? 1 : -1;
        } else {
            return sortOrder == HbJobHistoryInteractor.HistorySortOrder.EARLIEST ? -1 : 1;
        }
    }

    private void applyFilters() {
        // matchesType and matchesStatus are membership checks against typeFilter and statusFilter,
        // given to F in turn.
        final List<HistoryItem> items = Observable.P(historyItems)
                .F(this::matchesType)
                .F(this::matchesStatus)
                .c1()
                .a1()
                .b();

        // The set has no order, so the list is sorted on every apply; Collections.sort needs a
        // modifiable list here.
        Collections.sort(items, this::compareByDate);
        historySubject.c(items);
    }

    private void onHistoryLoaded(List<HistoryItem> historyItems) {
        this.historyItems.clear();
        this.historyItems.addAll(historyItems);
        // Drops a null entry the loaded list may carry, since matchesType would call getType on
        // it.
        this.historyItems.remove(null);
        applyFilters();
    }

    public xn.b_2 historyStream() {
        // The set's clear is passed to i on the refresh result; this method does not call
        // applyFilters itself.
        return repository.refreshHistory().i(historyItems::clear);
    }

    public HbJobHistoryInteractor.HistorySortOrder getSortOrder() {
        return sortOrder;
    }

    public List<HistoryItem.Status> getStatusFilter() {
        return statusFilter;
    }

    public int getItemCount() {
        return historyItems.size();
    }

    public List<HistoryItem.Type> getTypeFilter() {
        return typeFilter;
    }

    public xn.e_2<List<HistoryItem>> observeHistory() {
        return historySubject
                .b();
    }

    public void resetFilters() {
        // Arrays.asList gives fixed-size lists holding every enum value, so every type and status
        // matches.
        typeFilter = Arrays.asList(HistoryItem.Type.values());
        statusFilter = Arrays.asList(HistoryItem.Status.values());
        sortOrder = HbJobHistoryInteractor.HistorySortOrder.LATEST;
        // Clearing before applyFilters means an empty list is built until items load again. These
        // defaults are not written to preferences.
        historyItems.clear();
        applyFilters();
    }

    public void setStatusFilter(List<HistoryItem.Status> statusFilter, boolean apply) {
        this.statusFilter = statusFilter;
        preferences.setNotificationStatusFilter(statusFilter);
        if (apply) applyFilters();
    }

    public void setFilters(List<HistoryItem.Type> typeFilter, List<HistoryItem.Status> statusFilter) {
        // Both setters run with apply false, so the list is rebuilt once, after both filters are
        // stored.
        setTypeFilter(typeFilter, false);
        setStatusFilter(statusFilter, false);
        applyFilters();
    }

    public void setTypeFilter(List<HistoryItem.Type> typeFilter, boolean apply) {
        this.typeFilter = typeFilter;
        preferences.setNotificationFilter(typeFilter);
        if (apply) applyFilters();
    }

    public void toggleSortOrder() {
        // Any value other than EARLIEST, null included, becomes EARLIEST.
        sortOrder = (sortOrder == HbJobHistoryInteractor.HistorySortOrder.EARLIEST)
                ? HbJobHistoryInteractor.HistorySortOrder.LATEST
                : HbJobHistoryInteractor.HistorySortOrder.EARLIEST;
        preferences.setNotificationSort(sortOrder);
        applyFilters();
    }
}
