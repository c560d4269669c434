/*
 * Calls ClonePresenter makes on the clone page: show history, show the empty state, open getting
 * started.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.clone;

import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem;

import java.util.List;
import moxy.MvpView;

interface CloneView extends MvpView {

    void showHistory(List<HistoryItem> history);

    void openGettingStarted();

    void showEmptyState();
}
