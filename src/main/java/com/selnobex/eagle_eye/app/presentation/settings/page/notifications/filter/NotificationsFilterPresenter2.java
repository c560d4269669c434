package com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter;

import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem;

import java.util.List;

/**
 * Every view call follows the same order: hand the event to c.b, stop if S5() is true, call each
 * view in e, then hand the event to c.a. c.b always receives the event, even when the early return
 * skips the views and c.a.
 */
public class NotificationsFilterPresenter2 extends y1.a_2<NotificationsFilterView> implements NotificationsFilterView {
  /**
   * The four lists go unchanged to the views and into the event.
   */
  @Override public void showFilterList(List<HistoryItem.Type> selectedTypes, List<HistoryItem.Type> availableTypes, List<HistoryItem.Status> selectedStatuses, List<HistoryItem.Status> availableStatuses) {
    NotificationsFilterPresenter2.ShowFilterListEvent event = new NotificationsFilterPresenter2.ShowFilterListEvent(selectedTypes, availableTypes, selectedStatuses, availableStatuses);
    c.b(event);
    if (S5()) return;
    for(NotificationsFilterView v : e) {
      v.showFilterList(selectedTypes, availableTypes, selectedStatuses, availableStatuses);
    }
    c.a(event);
  }

  @Override public void showAllStatuses() {
    NotificationsFilterPresenter2.ShowAllStatusesEvent event = new NotificationsFilterPresenter2.ShowAllStatusesEvent();
    c.b(event);
    if (S5()) return;
    for(NotificationsFilterView v : e) {
      v.showAllStatuses();
    }
    c.a(event);
  }

  @Override public void showAllTypes() {
    NotificationsFilterPresenter2.ShowAllTypesEvent event = new NotificationsFilterPresenter2.ShowAllTypesEvent();
    c.b(event);
    if (S5()) return;
    for(NotificationsFilterView v : e) {
      v.showAllTypes();
    }
    c.a(event);
  }

  @Override public void selectAllTypes() {
    NotificationsFilterPresenter2.SelectAllTypesEvent event = new NotificationsFilterPresenter2.SelectAllTypesEvent();
    c.b(event);
    if (S5()) return;
    for(NotificationsFilterView v : e) {
      v.selectAllTypes();
    }
    c.a(event);
  }

  @Override public void performBack() {
    NotificationsFilterPresenter2.PerformBackEvent event = new NotificationsFilterPresenter2.PerformBackEvent();
    c.b(event);
    if (S5()) return;
    for(NotificationsFilterView v : e) {
      v.performBack();
    }
    c.a(event);
  }

  @Override public void selectAllStatuses() {
    NotificationsFilterPresenter2.SelectAllStatusesEvent event = new NotificationsFilterPresenter2.SelectAllStatusesEvent();
    c.b(event);
    if (S5()) return;
    for(NotificationsFilterView v : e) {
      v.selectAllStatuses();
    }
    c.a(event);
  }

  @Override public void hideAllStatuses() {
    NotificationsFilterPresenter2.HideAllStatusesEvent event = new NotificationsFilterPresenter2.HideAllStatusesEvent();
    c.b(event);
    if (S5()) return;
    for(NotificationsFilterView v : e) {
      v.hideAllStatuses();
    }
    c.a(event);
  }

  @Override public void hideAllTypes() {
    NotificationsFilterPresenter2.HideAllTypesEvent event = new NotificationsFilterPresenter2.HideAllTypesEvent();
    c.b(event);
    if (S5()) return;
    for(NotificationsFilterView v : e) {
      v.hideAllTypes();
    }
    c.a(event);
  }

  /**
   * Each event stores a tag and a strategy class, and a(v) repeats the matching view call on v.
   */
  public class SelectAllStatusesEvent extends y1.b_2<NotificationsFilterView> {
    SelectAllStatusesEvent() { super("selectAllStatuses", z1.d_2.class); }
    @Override public void a(NotificationsFilterView v) { v.selectAllStatuses(); }
  }

  public class SelectAllTypesEvent extends y1.b_2<NotificationsFilterView> {
    SelectAllTypesEvent() { super("selectAllTypes", z1.d_2.class); }
    @Override public void a(NotificationsFilterView v) { v.selectAllTypes(); }
  }

  /**
   * Shares its tag and strategy class with HideAllStatusesEvent. Renaming one tag without the
   * other breaks the pairing between show and hide.
   */
  public class ShowAllStatusesEvent extends y1.b_2<NotificationsFilterView> {
    ShowAllStatusesEvent() { super("NotificationsFilterView::select_all_statuses_visibility", listupdate.UniqueReplaceStrategy.class); }
    @Override public void a(NotificationsFilterView v) { v.showAllStatuses(); }
  }

  public class HideAllStatusesEvent extends y1.b_2<NotificationsFilterView> {
    HideAllStatusesEvent() { super("NotificationsFilterView::select_all_statuses_visibility", listupdate.UniqueReplaceStrategy.class); }
    @Override public void a(NotificationsFilterView v) { v.hideAllStatuses(); }
  }

  /**
   * Shares its tag and strategy class with ShowAllTypesEvent. Keep both tags identical.
   */
  public class HideAllTypesEvent extends y1.b_2<NotificationsFilterView> {
    HideAllTypesEvent() { super("NotificationsFilterView::select_all_types_visibility", listupdate.UniqueReplaceStrategy.class); }
    @Override public void a(NotificationsFilterView v) { v.hideAllTypes(); }
  }

  public class ShowAllTypesEvent extends y1.b_2<NotificationsFilterView> {
    ShowAllTypesEvent() { super("NotificationsFilterView::select_all_types_visibility", listupdate.UniqueReplaceStrategy.class); }
    @Override public void a(NotificationsFilterView v) { v.showAllTypes(); }
  }

  public class PerformBackEvent extends y1.b_2<NotificationsFilterView> {
    PerformBackEvent() { super("performBack", z1.d_2.class); }
    @Override public void a(NotificationsFilterView v) { v.performBack(); }
  }

  /**
   * The fields hold the caller's list references. No copy is made here, so later changes to those
   * lists show when a(v) runs.
   */
  public class ShowFilterListEvent extends y1.b_2<NotificationsFilterView> {
    public final List<HistoryItem.Type> selectedTypes;
    public final List<HistoryItem.Type> availableTypes;
    public final List<HistoryItem.Status> selectedStatuses;
    public final List<HistoryItem.Status> availableStatuses;
    ShowFilterListEvent(List<HistoryItem.Type> selectedTypes, List<HistoryItem.Type> availableTypes, List<HistoryItem.Status> selectedStatuses, List<HistoryItem.Status> availableStatuses) { super("showFilterList", z1.a_2.class); 
      this.selectedTypes = selectedTypes;
      this.availableTypes = availableTypes;
      this.selectedStatuses = selectedStatuses;
      this.availableStatuses = availableStatuses;
    }
    @Override public void a(NotificationsFilterView v) { v.showFilterList(selectedTypes, availableTypes, selectedStatuses, availableStatuses); }
  }
}
