/*
 * Lists the calls ExplorerSheetPresenter makes on the sheet: options, title, thumbnail, progress,
 * dismissal and the screens it opens. ExplorerSheetViewState implements it and records each call.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.sheet;

import android.widget.ImageView;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem;

import java.util.ArrayList;
import java.util.List;
import moxy.MvpView;


interface ExplorerSheetView extends MvpView {
    void hideProgress();

    void showRawRotateWarning();

    void setOptions(List<BottomSheetOptionState> options);
    void openInfo(ExplorerItem explorerItem);
    void openCybeRexEditor(ArrayList<String> sourceIds);
    /**
     * Receives a callback rather than an image; the presenter's loadThumbnail runs once the view
     * supplies a request manager and an image view.
     */
    void showThumbnail(bo.c_2<a2.l_2, ImageView> thumbnailRequest);
    void showTitle(String title);
    void dismiss();
    void showLocalStorageDeniedDialog();
    void openSharing(List<ExplorerItem> itemList);
    void openAndroidAppSettings();
    void showCybeRexInfo(CybeRexExplorerItem explorerItem);
    void hideTitle();
    void showProgress();
}
