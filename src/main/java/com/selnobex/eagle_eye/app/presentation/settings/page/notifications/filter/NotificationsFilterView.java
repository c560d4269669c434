package com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter;

import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem;

import java.util.List;
import moxy.MvpView;


/**
 * NotificationsFilterViewState implements this interface. Each new method needs a forwarding
 * method there, usually with its own event class.
 */
public interface NotificationsFilterView extends MvpView {

  void showFilterList(List<HistoryItem.Type> selectedTypes,
    List<HistoryItem.Type> availableTypes, List<HistoryItem.Status> selectedStatuses,
    List<HistoryItem.Status> availableStatuses);

  void showAllStatuses();

  void showAllTypes();

  void selectAllTypes();

  void performBack();

  void selectAllStatuses();

  void hideAllStatuses();

  void hideAllTypes();
}
