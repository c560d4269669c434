/*
 * Relays NotificationsFilterView calls for the notifications filter screen through Moxy's command
 * queue, viewCommands. Each call builds an event that captures its arguments and is also made
 * directly on every attached view. The event's strategy class decides what the queue keeps, and
 * apply(v) lets the queue replay the call on a view that attaches later. The select calls and
 * performBack are one-shot events tagged by method name, showFilterList keeps only its latest
 * event, and each show/hide pair shares one tag under listupdate.UniqueReplaceStrategy.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter;

import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem;

import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Every view call follows the same order: hand the event to viewCommands.beforeApply, stop if hasNotView() is true, call each
 * view in views, then hand the event to viewCommands.afterApply. viewCommands.beforeApply always receives the event, even when the early return
 * skips the views and viewCommands.afterApply.
 */
public class NotificationsFilterViewState extends MvpViewState<NotificationsFilterView> implements NotificationsFilterView {
  /**
   * The four lists go unchanged to the views and into the event.
   */
  @Override public void showFilterList(List<HistoryItem.Type> selectedTypes, List<HistoryItem.Type> availableTypes, List<HistoryItem.Status> selectedStatuses, List<HistoryItem.Status> availableStatuses) {
    // With AddToEndSingleStrategy, beforeApply drops an earlier queued showFilterList event and
    // adds this one, and afterApply leaves it queued, so a view that attaches later is replayed
    // only the latest four lists.
    NotificationsFilterViewState.ShowFilterListEvent event = new NotificationsFilterViewState.ShowFilterListEvent(selectedTypes, availableTypes, selectedStatuses, availableStatuses);
    viewCommands.beforeApply(event);
    if (hasNotView()) return;
    for(NotificationsFilterView v : views) {
      // Views get the same list references the event keeps, so a view that changes a list also
      // changes what a later replay passes on.
      v.showFilterList(selectedTypes, availableTypes, selectedStatuses, availableStatuses);
    }
    viewCommands.afterApply(event);
  }

  @Override public void showAllStatuses() {
    NotificationsFilterViewState.ShowAllStatusesEvent event = new NotificationsFilterViewState.ShowAllStatusesEvent();
    viewCommands.beforeApply(event);
    // A showAllStatuses call made with no view attached has still reached beforeApply, so whether
    // it reaches a later view is up to its tag and strategy class, not this method.
    if (hasNotView()) return;
    for(NotificationsFilterView v : views) {
      v.showAllStatuses();
    }
    viewCommands.afterApply(event);
  }

  @Override public void showAllTypes() {
    NotificationsFilterViewState.ShowAllTypesEvent event = new NotificationsFilterViewState.ShowAllTypesEvent();
    viewCommands.beforeApply(event);
    if (hasNotView()) return;
    for(NotificationsFilterView v : views) {
      v.showAllTypes();
    }
    viewCommands.afterApply(event);
  }

  @Override public void selectAllTypes() {
    NotificationsFilterViewState.SelectAllTypesEvent event = new NotificationsFilterViewState.SelectAllTypesEvent();
    viewCommands.beforeApply(event);
    // With OneExecutionStateStrategy, afterApply removes the event once the attached views have
    // run it, so a view that attaches later does not repeat the selection.
    if (hasNotView()) return;
    for(NotificationsFilterView v : views) {
      v.selectAllTypes();
    }
    viewCommands.afterApply(event);
  }

  @Override public void performBack() {
    NotificationsFilterViewState.PerformBackEvent event = new NotificationsFilterViewState.PerformBackEvent();
    viewCommands.beforeApply(event);
    // If no view is attached, afterApply is skipped and the one-shot event stays queued, so the
    // next view to attach runs performBack once and it is then removed.
    if (hasNotView()) return;
    for(NotificationsFilterView v : views) {
      v.performBack();
    }
    viewCommands.afterApply(event);
  }

  @Override public void selectAllStatuses() {
    NotificationsFilterViewState.SelectAllStatusesEvent event = new NotificationsFilterViewState.SelectAllStatusesEvent();
    viewCommands.beforeApply(event);
    if (hasNotView()) return;
    for(NotificationsFilterView v : views) {
      v.selectAllStatuses();
    }
    viewCommands.afterApply(event);
  }

  @Override public void hideAllStatuses() {
    NotificationsFilterViewState.HideAllStatusesEvent event = new NotificationsFilterViewState.HideAllStatusesEvent();
    viewCommands.beforeApply(event);
    if (hasNotView()) return;
    for(NotificationsFilterView v : views) {
      v.hideAllStatuses();
    }
    viewCommands.afterApply(event);
  }

  @Override public void hideAllTypes() {
    NotificationsFilterViewState.HideAllTypesEvent event = new NotificationsFilterViewState.HideAllTypesEvent();
    viewCommands.beforeApply(event);
    if (hasNotView()) return;
    for(NotificationsFilterView v : views) {
      v.hideAllTypes();
    }
    viewCommands.afterApply(event);
  }

  /**
   * Each event stores a tag and a strategy class, and apply(v) repeats the matching view call on v.
   */
  public class SelectAllStatusesEvent extends ViewCommand<NotificationsFilterView> {
    /**
     * The tag is the method name, unlike the visibility events below, whose tags are shared
     * strings.
     */
    SelectAllStatusesEvent() { super("selectAllStatuses", OneExecutionStateStrategy.class); }
    @Override public void apply(NotificationsFilterView v) { v.selectAllStatuses(); }
  }

  public class SelectAllTypesEvent extends ViewCommand<NotificationsFilterView> {
    SelectAllTypesEvent() { super("selectAllTypes", OneExecutionStateStrategy.class); }
    @Override public void apply(NotificationsFilterView v) { v.selectAllTypes(); }
  }

  /**
   * Shares its tag and strategy class with HideAllStatusesEvent. Renaming one tag without the
   * other breaks the pairing between show and hide.
   */
  public class ShowAllStatusesEvent extends ViewCommand<NotificationsFilterView> {
    /**
     * apply calls showAllStatuses while HideAllStatusesEvent, under the same tag, calls
     * hideAllStatuses, so only the class tells the two apart.
     */
    ShowAllStatusesEvent() { super("NotificationsFilterView::select_all_statuses_visibility", listupdate.UniqueReplaceStrategy.class); }
    @Override public void apply(NotificationsFilterView v) { v.showAllStatuses(); }
  }

  public class HideAllStatusesEvent extends ViewCommand<NotificationsFilterView> {
    HideAllStatusesEvent() { super("NotificationsFilterView::select_all_statuses_visibility", listupdate.UniqueReplaceStrategy.class); }
    @Override public void apply(NotificationsFilterView v) { v.hideAllStatuses(); }
  }

  /**
   * Shares its tag and strategy class with ShowAllTypesEvent. Keep both tags identical.
   */
  public class HideAllTypesEvent extends ViewCommand<NotificationsFilterView> {
    HideAllTypesEvent() { super("NotificationsFilterView::select_all_types_visibility", listupdate.UniqueReplaceStrategy.class); }
    @Override public void apply(NotificationsFilterView v) { v.hideAllTypes(); }
  }

  public class ShowAllTypesEvent extends ViewCommand<NotificationsFilterView> {
    /**
     * The types pair and the statuses pair use different tag strings, so each pair stays under its
     * own key.
     */
    ShowAllTypesEvent() { super("NotificationsFilterView::select_all_types_visibility", listupdate.UniqueReplaceStrategy.class); }
    @Override public void apply(NotificationsFilterView v) { v.showAllTypes(); }
  }

  public class PerformBackEvent extends ViewCommand<NotificationsFilterView> {
    /**
     * No fields, so every queued PerformBackEvent replays exactly the same call.
     */
    PerformBackEvent() { super("performBack", OneExecutionStateStrategy.class); }
    @Override public void apply(NotificationsFilterView v) { v.performBack(); }
  }

  /**
   * The fields hold the caller's list references. No copy is made here, so later changes to those
   * lists show when apply(v) runs.
   */
  public class ShowFilterListEvent extends ViewCommand<NotificationsFilterView> {
    public final List<HistoryItem.Type> selectedTypes;
    public final List<HistoryItem.Type> availableTypes;
    public final List<HistoryItem.Status> selectedStatuses;
    public final List<HistoryItem.Status> availableStatuses;
    /**
     * AddToEndSingleStrategy, unlike the one-shot events here, leaves this event queued after it
     * has been applied, so the lists are replayed whenever a view attaches again.
     */
    ShowFilterListEvent(List<HistoryItem.Type> selectedTypes, List<HistoryItem.Type> availableTypes, List<HistoryItem.Status> selectedStatuses, List<HistoryItem.Status> availableStatuses) { super("showFilterList", AddToEndSingleStrategy.class); 
      this.selectedTypes = selectedTypes;
      this.availableTypes = availableTypes;
      this.selectedStatuses = selectedStatuses;
      this.availableStatuses = availableStatuses;
    }
    /**
     * The arguments are passed in the order selected types, available types, selected statuses,
     * available statuses, the same order showFilterList uses for its direct call.
     */
    @Override public void apply(NotificationsFilterView v) { v.showFilterList(selectedTypes, availableTypes, selectedStatuses, availableStatuses); }
  }
}
