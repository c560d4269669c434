package com.selnobex.eagle_eye.app.presentation.settings.page.notifications;

import rx.functions.Action0;

import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem;

import java.util.List;

import app.registry.MvpView;

/**
 * Screen contract that NotificationsViewProxy records and replays, with the progress and content
 * calls the presenter makes.
 */
interface NotificationsView extends MvpView {
    void showNotifications(List<HistoryItem> notifications);
    void showClearAllDialog(Action0 confirmAction, Action0 cancelAction);
    void showEmpty();
    void showProgress();
    void hideProgress();
    void showContent();
    void hideContent();
}
