package com.selnobex.eagle_eye.app.presentation.settings.page.notifications;

import rx.functions.Action0;

import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem;

import java.util.List;

import views.PanelHost;

import app.registry.MvpView;

/**
 * Screen contract that NotificationsViewProxy records and replays. The progress and content
 * methods come from the parent interfaces.
 */
interface NotificationsView extends MvpView, PanelHost {
    void showNotifications(List<HistoryItem> notifications);
    void showClearAllDialog(Action0 confirmAction, Action0 cancelAction);
    void showEmpty();
}
