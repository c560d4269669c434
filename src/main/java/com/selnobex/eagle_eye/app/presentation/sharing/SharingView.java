/*
 * View contract for the sharing screen: open social sharing for items, or close the screen.
 */
package com.selnobex.eagle_eye.app.presentation.sharing;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

import java.util.List;

import app.view.BaseView;

interface SharingView extends BaseView {

    void openSocialSharing(List<ExplorerItem> items);

    void closeSharingScreen();

}
