/*
 * Declares the UI operations the home file list exposes to its presenter, extending MvpView and
 * BaseView. Most calls push a state onto the screen: loading, empty, offline, retry, refreshing,
 * progress or error dialog. Other calls apply list changes, from a full DiffUtil result with a
 * scroll target down to single-item swaps, replacements, moves, additions and removals. Selection
 * and action mode, search, view mode and title, opening items or files, and starting uploads from
 * content URIs are driven through the same interface. Every method here except clearSearch is
 * abstract, so each implementer must supply them all.
 */
package com.selnobex.eagle_eye.app.presentation.main.page.home;

import android.net.Uri;

import androidx.recyclerview.widget.DiffUtil;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.ItemPosition;
import com.selnobex.eagle_eye.app.domain.model.entities.ViewMode;
import com.selnobex.eagle_eye.app.presentation.upload.UploadSource;

import java.util.List;

import app.view.BaseView;
import moxy.MvpView;


interface HomeView extends MvpView, BaseView {

    void clearSelection();
    void showDialog(bo.a_2 delegate);
    void refreshItems();
    void setSelectMode(boolean isEnabled);
    void showSelectionCleared();
    void showSelectedItems(List<ExplorerItem> selectedItems);
    void startUpload(List<Uri> clipDataUris, String tempDir);
    void startUploadFiles(List<Uri> clipDataUris, boolean keepId, UploadSource source);
    /**
     * from is the item's old position and adapterPosition the new one.
     */
    void notifyItemMoved(int from, int adapterPosition);
    void swapItems(ExplorerItem oldItem, ExplorerItem newItem);
    void replaceItem(ExplorerItem deletedItem, ExplorerItem oldItem);
    void finishActionMode();
    void showErrorDialog(String title, String message, int updateTime);
    void scrollToPosition(ItemPosition position);
    void showOperationResult(ExplorerItem item, boolean isOperationFinished, FileOperation.Type usedType);
    void showPermissionDenied();
    void setRefreshing(boolean refreshing);
    void showRetry();
    void openItem(ExplorerItem explorerItem);
    void openFile(Uri uri);
    /**
     * Takes a precomputed DiffUtil.DiffResult together with the list it was computed for, so the
     * result and items must match; position is where to scroll afterwards.
     */
    void showItemsAt(DiffUtil.DiffResult result, List<ExplorerItem> items, boolean useLcs, ItemPosition position, boolean isAnimationEnabled);
    void setViewMode(ViewMode viewMode);
    void showLoading();
    void showEmptyState();
    void showUploadLimitDialog();
    void setTitle(int title);
    void setSearchEnabled(boolean isEnabled);
    void closeSearch();
    void showOffline();
    void hideRefreshing();
    void showItemInfo(ExplorerItem item);
    void showItemDeleted(ExplorerItem deletedItem);
    void showItemRenamed(ExplorerItem rename);
    void showDirectoryContents(String path, String title, List<ExplorerItem> items);
    void hideFab();
    void showProgress();
    void hideProgress();
    void showItemsAdded(List<ExplorerItem> added);
    void showItemsRemoved(List<ExplorerItem> removed);
    /**
     * Defaults to doing nothing, so implementers without a search field need not override it.
     */
    default void clearSearch() {
    }
    void refreshList();
    void showVideoPlayersDialog(Uri uri);
}
