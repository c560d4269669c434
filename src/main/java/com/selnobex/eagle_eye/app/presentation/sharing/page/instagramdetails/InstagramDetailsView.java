/*
 * Calls the presenter makes on its screen: show items and error texts, select an item, toggle the
 * errors panel, set the background, show dialogs, go back.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.instagramdetails;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

import java.util.List;
import moxy.MvpView;


interface InstagramDetailsView extends MvpView {
    void selectItem(ExplorerItem item);

    void updateItemBackgroundColor(int backgroundColor);

    void showErrorsPanel();

    void hideErrorsPanel();

    void showErrors(List<String> errors);

    void showSingleFileWarningDialog();

    void showImages(List<ExplorerItem> items);

    void performBack();

    void showExitDialog();
}
