/*
 * Shows the explorer list in a RecyclerView, forwards taps, swipes, pinches and dialog answers to
 * the presenter, and carries out what the presenter asks for: item updates, dialogs, navigation,
 * and share or upload intents. Dependencies come from the upload or the main component, chosen by
 * the host activity. The adapter is built in onViewCreated, and the layout manager and divider
 * decoration are rebuilt on each setViewMode, so callbacks that touch them rely on those steps
 * having run. Image loading pauses and resumes with the lifecycle, and the scroll position is
 * saved on pause and on item click.
 */
package com.selnobex.eagle_eye.app.presentation.main.page.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindInt;
import butterknife.BindView;

import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.ItemPosition;
import com.selnobex.eagle_eye.app.domain.model.entities.ViewMode;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.widget.EmptyRecyclerView;
import com.selnobex.eagle_eye.app.presentation.main.part.HPGridLayoutManager;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetDialogFragment;
import com.selnobex.eagle_eye.app.presentation.main.page.home.explorer_recycler.ExplorerAdapter;
import com.selnobex.eagle_eye.app.presentation.main.page.home.explorer_recycler.GridDividerDecoration;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPageItem;
import com.selnobex.eagle_eye.app.presentation.upload.UploadActivity;
import com.selnobex.eagle_eye.app.presentation.upload.UploadSource;
import com.selnobex.odonata.app.R;

import app.analytics.AnalyticsHelper;
import app.ui.base.BaseFragment;
import bo.a_2;
import app.delegates.VideoPlayerDelegate;
import app.di2.Injector;
import dialog.DialogsHelper;
import explorer2.ExplorerItemListener;
import explorer2.ScrollIdleListener;
import app.feature.LayoutId;
import app.filename.RenameDialogFragment;
import app.image.helper.FileTypes;
import app.explorer.FileStateInteractor;
import app.manager.ThumbnailManager;
import app.navigation.AppNavigator;
import app.navigation.NavigatorRegistry;
import navigation.ScreenNavigator;
import app.dialog.notshowagain.NotShowAgainDialog;
import app.dalrenia.CybeRexShareDialog;
import app.base.ui.BaseActivity;
import app.util.AndroidUtils;
import app.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen controller that the presenter drives through HomeView, and that receives adapter item
 * events and scroll-idle events as their listener.
 */
@LayoutId(R.layout.fragment_home)
public class HomeFragment extends BaseFragment implements HomeView, ExplorerItemListener, ScrollIdleListener {

    //region DI
    ThumbnailManager explorerLoader;

    /**
     * Only used to clear file highlighting after a share or open fails, and when the video
     * delegate calls back.
     */
    FileStateInteractor navigator;

    /**
     * Attached as a touch listener on the recycler and also handed to the adapter.
     */
    AnalyticsHelper viewTracker;

    /**
     * Receives every user action. Many methods below only forward to it.
     */
    HomePresenter presenter;

    //endregion

    //region Bindings

    @BindColor(R.color.material_red)
    int itemDeleteBackground;

    /**
     * Its refreshing state comes from setRefreshing, and its enabled state from setSelectMode,
     * which the pinch handling also toggles.
     */
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Passed to HPGridLayoutManager after truncation to int.
     */
    @BindDimen(R.dimen.home_item_grid_size)
    float itemGridSize;

    /**
     * Target width of a folder cell. computeFolderSpanCount divides it by the current column
     * width.
     */
    @BindDimen(R.dimen.home_folder_grid_size)
    float folderGridSize;

    /**
     * showErrorDialog sets its empty view, and checkEmptyState asks it to refresh that view.
     */
    @BindView(R.id.image_list)
    EmptyRecyclerView explorerRecycler;

    @BindView(R.id.empty_view)
    View emptyView;

    @BindView(R.id.empty_image)
    ImageView emptyImageView;

    @BindView(R.id.empty_title)
    TextView emptyTitleView;

    @BindView(R.id.empty_subtitle)
    TextView emptySubTitleView;

    /**
     * Divisor that list mode uses to split the span count between items.
     */
    @BindInt(R.integer.home_list_span_count)
    int listSpanCount;

    //endregion

    //region Properties

    private ExplorerAdapter explorerAdapter;
    /**
     * Null until the first setViewMode and replaced on each later one, so every reader either
     * checks for null or runs only after a view mode is set.
     */
    private GridLayoutManager layoutManager;
    /**
     * Replaced together with the layout manager. onSpanCountChanged writes span data into
     * whichever instance is current.
     */
    private GridDividerDecoration itemDecoration;

    /**
     * Created in onViewCreated. onActivityResult asks it first whether a result belongs to it.
     */
    private VideoPlayerDelegate videoDelegate;
    /**
     * Holds the most recently created progress dialog. setTitle writes progress into it and
     * showProgress dismisses it, but nothing resets the field.
     */
    private ProgressDialog progressDialog;

    //endregion

    //region create
    public static HomeFragment newInstance() {
        // Takes no arguments. All state comes from injection and the presenter.
        return new HomeFragment();
    }
    //endregion

    //region initialization
    @Override
    protected void initialize() {
        // The upload and main flows use different DI components. The host activity type decides
        // which one fills the fields.
        if (getActivity() instanceof UploadActivity) {
            Injector.getUploadComponent().inject(this);
        } else {
            Injector.getMainActivityComponent().inject(this);
        }
    }

    HomePresenter createPresenter() {
        // The flag is true only when the fragment sits in UploadActivity, the same test that
        // initialize uses.
        return new HomePresenter(getActivity() instanceof UploadActivity);
    }
    //endregion

    /**
     * @noinspection ConstantConditions
     */
    @SuppressLint("ClickableViewAccessibility")
    private void attachPinchZoom(RecyclerView recyclerView) {
        // A new detector is made on each call, so every showItemsAt with pinch enabled replaces
        // the previous touch handling.
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(
                getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Reacts only when the span changed by more than 100 px and more than 50
                        // ms passed. Returning false lets the detector keep accumulating from the
                        // old span, so slow pinches add up until they cross the limit. Example:
                        // previous span 400 and current 250 give a change of -150, which passes.
                        if (Math.abs(detector.getCurrentSpan() - detector.getPreviousSpan()) > 100 && detector.getTimeDelta() > 50) {
                            // Fingers closing (negative change, as in -150) send +1, and fingers
                            // spreading send -1. Returning true then resets the detector's
                            // baseline span.
                            if (detector.getCurrentSpan() - detector.getPreviousSpan() < -1) {
                                presenter.onViewModeGesture(1);
                            } else if (detector.getCurrentSpan() - detector.getPreviousSpan() > 1) {
                                presenter.onViewModeGesture(-1);
                            }
                            return true;
                        }
                        return false;
                    }
                });

        // Every touch on the recycler goes through onExplorerTouch, which feeds the detector
        // before anything else.
        recyclerView.setOnTouchListener((view, motionEvent) ->
                onExplorerTouch(scaleGestureDetector, recyclerView, view, motionEvent));
    }

    //region preparing files for upload
    private Uri resolveUploadUri(final Uri uri) {
        // Turns the path of a plain Uri into a file Uri through AndroidUtils. Any exception,
        // including the NullPointerException from new File when getPath() is null, falls back to
        // returning the raw Uri unchanged.
        final Uri newUri;
        try {
            final File file = new File(uri.getPath());
            newUri = AndroidUtils.getFileUri(getContext(), file);
        } catch (Exception e) {
            logger.warn("Error occurred while uploading files: {}, try to use raw Uri", e.getMessage());
            return uri;
        }
        return newUri;
    }

    //endregion

    private ItemPosition currentScrollPosition() {
        // Before the first setViewMode there is no manager, so the start of the list is reported.
        if (layoutManager == null) {
            logger.debug("layoutManager is null, so first visible item position is (0, 0)");
            return new ItemPosition(0, 0);
        }
        // The offset is the first visible view's top minus the recycler's top padding. For
        // example, top 40 with padding 16 gives 24, which scrollToPositionWithOffset later
        // restores. When no view is found, the offset is 0.
        int currentPosition = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.findViewByPosition(currentPosition);
        int currentOffset = (view == null) ? 0 : view.getTop() - explorerRecycler.getPaddingTop();
        return new ItemPosition(currentPosition, currentOffset);
    }

    /**
     * Number of grid spans one folder cell takes. Width comes from the layoutManager field, which
     * setViewMode assigns to the new manager before attaching it. spanCount must be above 0 or the
     * integer division throws. Example: width 1080 with 6 spans gives 180 px columns, and a folder
     * size of 360 rounds to 2, which divides 6, so each folder takes 2 spans and 3 fit per row.
     */
    private int computeFolderSpanCount(int spanCount) {
        int columnWidth = layoutManager.getWidth() / spanCount;
        int result = Math.round(folderGridSize / columnWidth);
        // Folders narrower than half a column round to 0. This forces at least one span.
        if (result <= 0) {
            result = 1;
        }
        if (spanCount % result == 0) {
            return result;
        } else {
            // When the result does not divide the span count, it grows by one only while it is
            // under half the row. Example: 10 spans of 108 px with a folder size of 324 gives 3,
            // and 10 % 3 is not 0, so 4 is returned. A result of 4 with 6 spans instead falls
            // through to a full row.
            if (result < spanCount / 2) {
                return result + 1;
            }
        }
        return spanCount;
    }

    /**
     * Spans one list item takes. When spanCount is a multiple of listSpanCount the row is split
     * evenly (6 with a divisor of 2 gives 3 spans each, two items per row). Otherwise each item
     * fills the whole row (5 with a divisor of 2 gives 5). Float modulo by 0 gives NaN, which also
     * leads to a full row.
     */
    private int computeListSpanCount(int spanCount) {
        if (spanCount % (float) listSpanCount != 0) {
            return spanCount;
        } else {
            return Math.round(spanCount / (float) listSpanCount);
        }
    }

    /**
     * hasFolders is true only in GRID mode and decides how view types 1 and 2 are sized.
     */
    private GridLayoutManager createGridLayoutManager(boolean hasFolders) {
        final HPGridLayoutManager gridLayoutManager = new HPGridLayoutManager(
                getContext(),
                (int) itemGridSize);

        // The lookup runs for each position during layout. Sizes are recomputed from the live span
        // count rather than cached.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                final int spanCount = gridLayoutManager.getSpanCount();
                switch (explorerAdapter.getItemViewType(position)) {
                    // In grid mode a view type 1 item takes a single span. In other modes it takes
                    // the list width.
                    case 1:
                        return !hasFolders ? computeListSpanCount(spanCount) : 1;
                    case 2:
                        // Computed before the mode check, so grid and list both run the folder
                        // calculation here.
                        final int folderSpanCount = computeFolderSpanCount(gridLayoutManager.getSpanCount());
                        return !hasFolders ? computeListSpanCount(spanCount) : folderSpanCount;
                    // Any other view type fills the whole row.
                    default:
                        return gridLayoutManager.getSpanCount();
                }
            }
        });

        // Called with the new span count whenever the manager reports a change, keeping the
        // decoration, adapter and presenter in step with the columns.
        gridLayoutManager.setSpanCountListener(spanCount ->
                onSpanCountChanged(hasFolders, spanCount));

        return gridLayoutManager;
    }

    /**
     * @noinspection ConstantConditions
     */
    private void onSpanCountChanged(final boolean hasFolders, final Integer spanCount) {
        logger.debug("spanCount = {}", spanCount);
        // Grid mode sizes by folder width and other modes by the list divisor. Example: 6 spans in
        // grid with a folder span of 2 gives 2, and in list mode with a divisor of 2 gives 3.
        int folderSpanCount = hasFolders ? computeFolderSpanCount(spanCount) : computeListSpanCount(spanCount);
        itemDecoration.setGridSpan(folderSpanCount);
        // Grid mode gives the decoration a header span of 1. List mode uses the list span.
        itemDecoration.setHeaderSpan(hasFolders ? 1 : computeListSpanCount(spanCount));
        itemDecoration.setItemCount(spanCount);
        // The decoration has already received the raw value. The clamp protects only the division
        // below from dividing by zero.
        if (folderSpanCount <= 0) {
            logger.warn("folderSpanCount is {}, replace by 1", folderSpanCount);
            folderSpanCount = 1;
        }
        // Items per row: 6 spans over a folder span of 2 give 3, and in list mode over 3 give 2.
        explorerAdapter.setSelectionMode(spanCount / folderSpanCount);
        // Uses the folder calculation in every mode. computeFolderSpanCount never returns below 1,
        // so this division needs no guard.
        presenter.setColumnCount(spanCount / computeFolderSpanCount(spanCount));
    }

    /**
     * Pulling to refresh calls the presenter's disableFolderMode and nothing else.
     */
    private void onSwipeRefresh() {
        logger.debug("On swipe to refresh");
        presenter.disableFolderMode();
    }

    //endregion

    private void clearPendingNavigation() {
        // Reached when a share or open intent fails to start, and through the video delegate's
        // callback.
        navigator.clearFilesHighlighting2();
    }

    // region presenter operations results

    @Override
    public void replaceItem(ExplorerItem oldItem, ExplorerItem item) {
        // The payload carries only the presence of the "reload" key, with a null value, so the
        // adapter can rebind part of the row instead of all of it.
        logger.debug("Update rotated photo: {}", (item == null) ? "null" : item.getFileEntity().getName());
        Bundle payload = new Bundle();
        payload.putParcelable("reload", null);
        explorerAdapter.updateItem(oldItem, item, payload);
    }

    @Override
    public void swapItems(ExplorerItem oldItem, ExplorerItem item) {
        // Same partial update as replaceItem, flagged with the "new_name" key.
        logger.debug("Update renamed file: {}", (item == null) ? "null" : item.getFileEntity().getName());
        Bundle payload = new Bundle();
        payload.putParcelable("new_name", null);
        explorerAdapter.updateItem(oldItem, item, payload);
    }

    @Override
    public void showOperationResult(ExplorerItem item, boolean locked, FileOperation.Type usedReason) {
        // A null usedReason is stored as ordinal -1, so the payload always holds an int.
        logger.debug("Update lock state: {}", (item == null || item.getFileEntity() == null) ? "null" : item.getFileEntity().getName());
        Bundle payload = new Bundle();
        payload.putInt("used_reason", usedReason != null ? usedReason.ordinal() : -1);
        payload.putBoolean("locked", locked);
        // Finds the item with equals-based indexOf and updates the adapter's own instance, not the
        // argument. Items that are not in the list are ignored.
        int index = explorerAdapter.getItems().indexOf(item);
        if (index != -1 && index < explorerAdapter.getItemCount()) {
            ExplorerItem updatedItem = explorerAdapter.getItems().get(index);
            updatedItem.setUsedReason(usedReason);
            updatedItem.setLocked(locked);
            explorerAdapter.updateItem(item, updatedItem, payload);
        }
    }

    @Override
    public void openItem(final ExplorerItem item) {
        // Opening happens in another screen, started through AppNavigator with the item.
        AppNavigator.openSupportedFile(requireContext(), item);
    }

    @Override
    public void showVideoPlayersDialog(final Uri videoUri) {
        // The delegate takes over from here. Its results come back through onActivityResult.
        videoDelegate.onVideoUri(videoUri);
    }

    //endregion

    //region listeners

    @Override
    public void onItemSelected(final ExplorerItem explorerItem) {
        // The click goes to the presenter first, and then the current scroll spot is stored so
        // returning to the list can restore it.
        presenter.onItemClicked(explorerItem);
        presenter.saveItemPosition(currentScrollPosition());
    }

    @Override
    public void onItemLongPressed(final ExplorerItem explorerItem) {
        presenter.onItemLongClicked(explorerItem);
    }

    @Override
    public void onItemMoreClicked(ExplorerItem explorerItem) {
        presenter.onItemMoreClicked(explorerItem);
    }

    @Override
    public void onScrollIdle() {
        // When scrolling settles, the presenter is asked to toggle select-all.
        presenter.toggleSelectAll();
    }

    private boolean onExplorerTouch(ScaleGestureDetector scaleGestureDetector,
                                    RecyclerView recyclerView, View view, MotionEvent motionEvent) {
        // The detector sees every event, including single-finger ones, so it can track spans
        // across the whole gesture.
        scaleGestureDetector.onTouchEvent(motionEvent);

        // These branches depend on recyclerView.isLayoutFrozen(). A secondary finger lifting freezes layout
        // and disables swipe refresh; the last finger lifting unfreezes it and enables swipe
        // refresh again.
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (recyclerView.isLayoutFrozen()) {
                    recyclerView.setLayoutFrozen(false);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (!recyclerView.isLayoutFrozen()) {
                    recyclerView.setLayoutFrozen(true);
                    // setSelectMode only toggles whether swipe refresh is enabled.
                    setSelectMode(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (recyclerView.isLayoutFrozen()) {
                    recyclerView.setLayoutFrozen(false);
                    setSelectMode(true);
                }
                break;
        }

        // Multi-finger events are consumed so the recycler does not scroll during a pinch. This
        // includes POINTER_UP while two pointers are still counted. Single-finger events reach the
        // recycler as usual.
        return motionEvent.getPointerCount() > 1;
    }
    // endregion

    // region utils
    private void checkEmptyState() {
        // Can run after the view is torn down, because it is posted. The bound view is then gone
        // and nothing is done.
        if (explorerRecycler == null) {
            return;
        }
        List<ExplorerItem> explorerItems = explorerAdapter.getItems();
        // A lone LOADING item would count as content, so the empty view is left untouched until
        // real items arrive.
        if (explorerItems.size() == 1 && explorerItems.get(0).getType() == ExplorerItem.Type.LOADING) {
            return;
        }
        explorerRecycler.refreshEmptyView();
    }

    private void onSelectionSheetItem(List<ExplorerItem> explorerItems, CybeRexShareDialog.Resolution resolution) {
        // The chosen resolution and the selected items go together to shareProofSheets.
        presenter.shareProofSheets(resolution, explorerItems);
    }

    private void onSelectionSheetDismissed() {
        presenter.onDismissSelection();
    }

    private void onShareConfirmed(List<ExplorerItem> directoryItems) {
        presenter.showCybeRexActions(directoryItems);
    }

    private void onShareCancelled() {
        presenter.cancelActiveOperations();
    }

    /**
     * The dialog's third action sends the items to onRemoveClicked, and the second sends them to
     * onDeleteClicked.
     */
    private void onDeleteCancelled(List<ExplorerItem> directoryItems) {
        presenter.onRemoveClicked(directoryItems);
    }

    private void onDeleteConfirmed(List<ExplorerItem> directoryItems) {
        presenter.onDeleteClicked(directoryItems);
    }

    /**
     * oldName is dropped. Only the new name reaches the presenter.
     */
    private void onItemActionInput(ExplorerItem item, String oldName, String newName) {
        presenter.renameItem(item, newName);
    }

    private void onItemActionCancelled() {
        presenter.cancelPendingOperations();
    }

    /**
     * Static and ignores the dialog. Cancelling the progress dialog just invokes the given
     * callback's call().
     */
    private static void onProgressCancelled(a_2 onCancel, DialogInterface dialog) {
        onCancel.call();
    }

    /**
     * The checkbox state from NotShowAgainDialog goes to setBackupEnabled on the positive answer,
     * and to setBackupEnabledSilently on the negative one below.
     */
    private void onBackupOfferAccepted(Boolean isChecked) {
        presenter.setBackupEnabled(isChecked);
    }

    private void onBackupOfferDeclined(Boolean isChecked) {
        presenter.setBackupEnabledSilently(isChecked);
    }

    /**
     * The two storage-failure dialogs share this retry, which redraws through refreshView. The
     * permission dialog uses requestRefreshView instead.
     */
    private void onCloudCredentialsRetry() {
        presenter.refreshView();
    }

    private void onLocalStorageRetry() {
        presenter.refreshView();
    }

    private void onPermissionSettingsOpen() {
        presenter.requestRefreshView();
    }
    // endregion

    //region view's callbacks

    @Override
    public void setTitle(int index) {
        // Writes progress only into the current progress dialog. With none created, the call is
        // ignored.
        if (progressDialog != null) {
            progressDialog.setProgress(index);
        }
    }

    @Override
    public void showEmptyState() {
        // Clears header suppression, the reverse of showPermissionDenied.
        explorerAdapter.setHeaderSuppressed(false);
    }

    @Override
    public void showLoading() {
        // Opens the settings page at the proof-sheet backup item.
        AppNavigator.openSettingsPage(requireContext(), SettingsPageItem.PROOF_SHEET_BACKUP);
    }

    @Override
    public void refreshItems() {
        // Restarts navigation at the main screen.
        AppNavigator.openMain(requireContext());
    }
    //endregion

    @Override
    public void showErrorDialog(String title, String description, int resId) {
        // Despite the name, nothing pops up. The empty view is filled with the image and texts and
        // set on the recycler, which shows it only while the adapter reports no items.
        emptyImageView.setImageResource(resId);
        emptyTitleView.setText(title);
        emptySubTitleView.setText(description);
        explorerRecycler.setEmptyView(emptyView);
    }

    @Override
    public void setViewMode(ViewMode viewMode) {
        // The old decoration must be removed before the new one is added, or dividers from both
        // modes would stack.
        logger.debug("View mode changed to " + viewMode.name());
        explorerRecycler.getAdapter().notifyDataSetChanged();
        explorerRecycler.removeItemDecoration(itemDecoration);

        // Only GRID mode uses folder sizing. Every other mode uses list sizing.
        boolean hasFolders = (viewMode == ViewMode.GRID);
        // Created before the layout manager, because the manager's span callback writes into
        // itemDecoration.
        itemDecoration = new GridDividerDecoration(requireContext(), hasFolders);
        explorerRecycler.addItemDecoration(itemDecoration);

        // Read from the old manager before it is replaced. Before the first call there is none,
        // and 0 is used.
        int scrollPosition = (layoutManager != null) ? layoutManager.findFirstCompletelyVisibleItemPosition() : 0;

        layoutManager = createGridLayoutManager(hasFolders);
        explorerRecycler.setLayoutManager(layoutManager);

        // Cached view holders were sized for the old mode, so they are dropped and fresh ones are
        // made.
        explorerRecycler.getRecycledViewPool().clear();
        if (scrollPosition != 0) {
            explorerRecycler.scrollToPosition(scrollPosition);
        }

        // The adapter learns the mode last, after the new manager and decoration are in place.
        explorerAdapter.setViewMode(viewMode);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void showItemsAt(DiffUtil.DiffResult diffResult, List<ExplorerItem> explorerItems, boolean first, ItemPosition position, boolean isPinchToZoom) {
        logger.debug("update explorer, size: {}, is new: {}, diffResult: {}", explorerItems.size(), first, diffResult);
        // A single LOADING item replaces the list without applying the diff.
        if (diffResult == null || (explorerItems.size() == 1 && explorerItems.get(0).getType() == ExplorerItem.Type.LOADING)) {
            explorerAdapter.replaceItems(explorerItems);
        } else {
            // The diff path saves the manager's state before dispatching updates and restores it
            // after. Otherwise inserts and moves above the viewport would shift the scroll.
            explorerAdapter.appendItems(explorerItems);
            Parcelable parcelable = null;
            if (explorerRecycler.getLayoutManager() != null) {
                parcelable = explorerRecycler.getLayoutManager().onSaveInstanceState();
            }
            diffResult.dispatchUpdatesTo(explorerAdapter);
            if (parcelable != null) {
                explorerRecycler.getLayoutManager().onRestoreInstanceState(parcelable);
            }
        }
        // Posted so the empty check runs after the adapter changes have been laid out.
        explorerRecycler.post(this::checkEmptyState);

        // Each call either attaches a new pinch detector or removes the touch listener, so the
        // presenter's flag decides zooming on every update.
        if (isPinchToZoom) {
            attachPinchZoom(explorerRecycler);
        } else {
            explorerRecycler.setOnTouchListener(null);
        }
    }

    @Override
    public void showDirectoryContents(String title, String content, List<ExplorerItem> directoryItems) {
        // A delete confirmation listing the given items, with the positive button in the warning
        // color.
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(title)
                .message(content)
                .positiveText(getString(R.string.dialog_delete_item_agree))
                .positiveColor(getHostActivity().getColor(R.color.dialogs_warn_button))
                .negativeText(getString(R.string.cancel))
                .build());
        // Back and outside taps cannot dismiss it, so one of the two actions always decides.
        dialog.setCancelable(false);
        dialog.setSecondAction(() -> onDeleteConfirmed(directoryItems));
        dialog.setThirdAction(() -> onDeleteCancelled(directoryItems));
        dialog.showDialog(getHostActivity());
    }

    @Override
    public void finishActionMode() {
        // The backup offer with a do-not-show-again box. Both answers pass the box state on.
        NotShowAgainDialog dialog = NotShowAgainDialog.Companion.newInstance(AlertFragmentDialog.InitData.builder()
                .title(getString(R.string.dialog_proof_sheet_backup_offer_title))
                .message(getString(R.string.dialog_proof_sheet_backup_offer_message))
                .positiveText(getString(R.string.dialog_proof_sheet_backup_offer_positive))
                .negativeText(getString(R.string.dialog_proof_sheet_backup_offer_negative))
                .build());
        dialog.setOnPositiveAction(this::onBackupOfferAccepted);
        dialog.setOnNegativeAction(this::onBackupOfferDeclined);
        dialog.showDialog(getHostActivity());
    }

    @Override
    public void showRetry() {
        // Shows the file-limit message through the host activity's OK dialog.
        String title = getString(R.string.dialog_file_limit_title);
        String message = getString(R.string.dialog_fileLimit_message);
        getHostActivity().showOkDialog(title, message);
    }

    @Override
    public void showSelectionCleared() {
        // Uses the same tag as the cloud-credentials dialog but the local-storage message.
        // Retrying calls refreshView.
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .tag("CLOUD_CREDENTIALS_FAILED_TAG")
                .title(getString(R.string.dialog_proof_sheet_cloud_credentials_title))
                .message(getString(R.string.dialog_proof_sheet_local_storage_messages))
                .positiveText(getString(R.string.dialog_proof_sheet_cloud_credentials_positive))
                .negativeText(getString(R.string.dialog_proof_sheet_cloud_credentials_negative))
                .build());
        dialog.setSecondAction(this::onLocalStorageRetry);
        dialog.showDialog(getHostActivity());
    }

    @Override
    public void hideRefreshing() {
        // The cloud-credentials failure dialog. The second action retries through refreshView.
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .tag("CLOUD_CREDENTIALS_FAILED_TAG")
                .title(getString(R.string.dialog_proof_sheet_cloud_credentials_title))
                .message(getString(R.string.dialog_proof_sheet_cloud_credentials_message))
                .positiveText(getString(R.string.dialog_proof_sheet_cloud_credentials_positive))
                .negativeText(getString(R.string.dialog_proof_sheet_cloud_credentials_negative))
                .build());
        dialog.setSecondAction(this::onCloudCredentialsRetry);
        dialog.showDialog(getHostActivity());
    }

    @Override
    public void clearSelection() {
        // The permission-not-granted dialog. Its second action asks the presenter for
        // requestRefreshView.
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(getString(R.string.dialog_permission_not_granted_title))
                .message(getString(R.string.dialog_permission_not_granted_message))
                .positiveText(getString(R.string.dialog_telemetry_permissions_settings_settings))
                .negativeText(getString(R.string.dialog_telemetry_permissions_settings_close))
                .build());
        dialog.setSecondAction(this::onPermissionSettingsOpen);
        dialog.showDialog(getHostActivity());
    }

    @Override
    public void startUploadFiles(List<Uri> uris, boolean isSystem, UploadSource source) {
        Activity currentActivity = getActivity();
        if (currentActivity == null) {
            logger.warn("Cannot upload files, activity is null");
            return;
        }
        Intent intent = new Intent();
        // Lets the receiving activity read the returned Uris.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Two or more files travel as ClipData. The first Uri creates it, labeled with the app
        // name, and each later one is appended as an item.
        if (uris.size() > 1) {
            ClipData clipData = null;
            for (Uri uri : uris) {
                // System Uris pass through unchanged. Others are converted by resolveUploadUri.
                Uri currentUri = isSystem ? uri : resolveUploadUri(uri);
                if (clipData == null) {
                    clipData = ClipData.newRawUri(currentActivity.getString(R.string.app_name), currentUri);
                } else {
                    clipData.addItem(new ClipData.Item(currentUri));
                }
            }
            intent.setClipData(clipData);
            logger.debug("Files are uploaded: {}", clipData);
        } else {
            // A single file is returned as data plus a MIME type derived from its path's
            // extension.
            Uri currentUri = isSystem ? uris.get(0) : resolveUploadUri(uris.get(0));
            String mimeType = FileTypes.getMimeType(FileUtils.getExtension(currentUri.getPath()));
            intent.setDataAndType(currentUri, mimeType);
            logger.debug("File are uploaded: [{}] {}", mimeType, currentUri);
        }
        // The upload source travels as its enum ordinal under "DIRECTORY_SOURCE".
        intent.putExtra("DIRECTORY_SOURCE", source.ordinal());
        // Upload mode is reset before the result is set and the activity finishes.
        presenter.resetUploadMode();
        currentActivity.setResult(Activity.RESULT_OK, intent);
        currentActivity.finish();
    }

    @Override
    public void showSelectedItems(List<ExplorerItem> explorerItems) {
        // The chosen resolution goes to shareProofSheets with these items. Dismissal is reported
        // separately.
        CybeRexShareDialog dialog = CybeRexShareDialog.Companion.create();
        dialog.setOnResolutionListener(resolution ->
                onSelectionSheetItem(explorerItems, resolution));
        dialog.setOnDismissListener(this::onSelectionSheetDismissed);
        dialog.showDialog(getHostActivity());
    }

    @Override
    public void showPermissionDenied() {
        // Hides the adapter header. showEmptyState shows it again.
        explorerAdapter.setHeaderSuppressed(true);
    }

    @Override
    public void showOffline() {
        // A short toast with the save_list_empty text.
        Toast.makeText(getContext(), R.string.save_list_empty, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void closeSearch() {
        // Stored in progressDialog, so a later showProgress dismisses this indeterminate dialog.
        String title = getString(R.string.dialog_please_wait);
        String message = getString(R.string.dialog_proof_sheet_share_preparing);
        progressDialog = DialogsHelper.createProgressDialog(getContext(), title, message);
        progressDialog.show();
    }

    @Override
    public void showDialog(a_2 onCancel) {
        // The horizontal dialog replaces progressDialog, so setTitle writes its progress.
        // Cancelling it runs the given callback.
        progressDialog = DialogsHelper.createHorizontalProgressDialog(getContext());
        progressDialog.setOnCancelListener(dialog -> onProgressCancelled(onCancel, dialog));
        progressDialog.show();
    }

    @Override
    public void showProgress() {
        // Dismisses the dialog only if it is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Chooses the UPLOAD or MAIN screen from the navigator registry by host activity type, then
     * opens it on the current activity.
     */
    @Override
    public void hideProgress() {
        //noinspection ConstantConditions
        ((ScreenNavigator) navigatorRegistry.getNavigator(getActivity() instanceof UploadActivity
                ? NavigatorRegistry.Screen.UPLOAD : NavigatorRegistry.Screen.MAIN)).open(requireActivity());
    }

    @Override
    public void refreshList() {
        // Turns off swipe-to-delete. showUploadLimitDialog turns it back on.
        explorerAdapter.setCanSwipe(false);
    }

    @Override
    public void showItemInfo(ExplorerItem explorerItem) {
        // Hands the item to AppNavigator's path for unsupported files.
        AppNavigator.openUnsupportedFile(requireContext(), explorerItem);
    }

    @Override
    public void notifyItemMoved(int res, int message) {
        // Both arguments are string resource ids, shown with a single OK button.
        AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(getString(res))
                .message(getString(message))
                .positiveText(getString(R.string.ok))
                .build())
                .showDialog(getHostActivity());
    }

    @Override
    public void showItemDeleted(ExplorerItem explorerItem) {
        // A rename dialog. Its listener sends the new name to renameItem, and its onConfirmed
        // callback calls cancelPendingOperations. The host must be a BaseActivity, or the cast
        // throws.
        RenameDialogFragment dialog = RenameDialogFragment.Companion.newInstance(explorerItem);
        dialog.setListener((oldName, newName) -> onItemActionInput(explorerItem, oldName, newName));
        dialog.setOnConfirmed(this::onItemActionCancelled);
        dialog.showDialog(((BaseActivity) requireActivity()));
    }

    @Override
    public void showItemRenamed(ExplorerItem explorerItem) {
        // Rebinds the row whose index is found by equals-based lookup.
        explorerAdapter.notifyItemChanged(explorerAdapter.getItems().indexOf(explorerItem));
    }

    @Override
    public void showItemsAdded(List<ExplorerItem> explorerItems) {
        // Any bottom sheet already open under the same tag is dismissed first, so at most one is
        // shown.
        DialogFragment explorerSheetDialogFragment = ExplorerSheetDialogFragment.newInstance(explorerItems);
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag("explorer_bottom_sheet");
            if (fragment instanceof ExplorerSheetDialogFragment) {
                logger.debug("Bottom sheet is already added. Try to dismiss it.");
                ((ExplorerSheetDialogFragment) fragment).dismiss();
            }
            // Pending transactions run right away, so the new sheet is attached at once and a
            // quick repeat call finds it by tag.
            explorerSheetDialogFragment.show(fragmentManager, "explorer_bottom_sheet");
            //noinspection ConstantConditions
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public void showItemsRemoved(List<ExplorerItem> directoryItems) {
        // A share warning. Confirming goes to showCybeRexActions, and cancelling to
        // cancelActiveOperations.
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(getString(R.string.dialog_proof_sheet_share_warning_title))
                .message(getString(R.string.dialog_proof_sheet_share_warning_message))
                .positiveText(getString(R.string.bottom_sheet_share))
                .negativeText(getString(R.string.cancel))
                .build());
        dialog.setSecondAction(() -> onShareConfirmed(directoryItems));
        dialog.setThirdAction(this::onShareCancelled);
        dialog.showDialog(getHostActivity());
    }

    @Override
    public void startUpload(List<Uri> uris, String mIme) {
        Context context = getContext();
        if (context == null) {
            logger.warn("Cannot show share dialog, context is null");
            return;
        }
        // Several files go through a chooser for ACTION_SEND_MULTIPLE. Each path's extension is
        // lowercased and then converted to a file Uri. One file goes through AndroidUtils. Both
        // use request code 450.
        if (uris.size() > 1) {
            ArrayList<Uri> resultUris = new ArrayList<>();
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            for (Uri uri : uris) {
                uri = FileUtils.lowerCaseExtension(uri);
                resultUris.add(AndroidUtils.getFileUri(context, new File(uri.getPath())));
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, resultUris);
            intent.setType(mIme);
            logger.debug("Share files, amount: {}, mime-type: {}", uris.size(), mIme);
            try {
                startActivityForResult(Intent.createChooser(intent, context.getString(R.string.share_title)), 450);
            } catch (Exception e) {
                Toast.makeText(context, R.string.viewer_error_not_app, Toast.LENGTH_SHORT).show();
                logger.warn("Cannot share file: ", e);
            }
        } else {
            try {
                AndroidUtils.startShareForResult(this, 450, uris.get(0), mIme);
            } catch (Exception e) {
                Toast.makeText(context, R.string.viewer_error_not_app, Toast.LENGTH_SHORT).show();
                logger.warn("Cannot share file: ", e);
                // On failure both branches show a toast. Only this single-file branch also clears
                // the pending navigation.
                clearPendingNavigation();
            }
        }
    }

    @Override
    public void openFile(Uri uri) {
        Context context = getContext();
        if (context == null) {
            logger.warn("Cannot show open in dialog, context is null");
            return;
        }
        try {
            // Request code 451 marks this open-with flow in onActivityResult.
            AndroidUtils.openFileForResult(this, 451, uri, FileUtils.getMimeType(uri));
        } catch (Exception e) {
            Toast.makeText(context, R.string.viewer_error_not_app, Toast.LENGTH_SHORT).show();
            logger.warn("Cannot open in file: ", e);
            clearPendingNavigation();
        }
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // Controls only the spinner, not whether pulling is allowed.
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void setSelectMode(boolean enabled) {
        // Enabling or disabling swipe refresh is all this does. The pinch code calls it to block
        // refresh while two fingers are down.
        swipeRefreshLayout.setEnabled(enabled);
    }

    @Override
    public void setSearchEnabled(boolean isSearchEnabled) {
        logger.debug("Update selected all files: {}", (isSearchEnabled) ? "selected" : "unselected");
        // Marks every adapter item selected or unselected.
        explorerAdapter.setAllSelected(isSearchEnabled);
    }

    @Override
    public void showUploadLimitDialog() {
        // Turns swipe-to-delete back on.
        explorerAdapter.setCanSwipe(true);
    }

    @Override
    public void hideFab() {
        // A synthetic ACTION_CANCEL is sent to the swipe layout, which aborts any pull gesture in
        // progress.
        swipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0));
    }

    @Override
    public void scrollToPosition(ItemPosition itemPosition) {
        // A saved position is applied only once a manager exists, and is then removed so it is not
        // applied again. Without a manager it stays stored.
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(itemPosition.getPosition(), itemPosition.getOffset());
            presenter.removeItemPosition();
        }
    }

    //endregion

    //region lifecycle
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.debug("onActivityResult({}, {}, {})", requestCode, resultCode, data);
        // The video delegate gets first claim on any result. After it, the share (450) and open
        // (451) codes cancel active operations, and all other results go to the superclass.
        if (videoDelegate.handleRequestResult(requestCode)) {
            logger.debug("Video player delegate result handled");
        } else if (requestCode == 450 || requestCode == 451) {
            presenter.cancelActiveOperations();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Starts backup-status observation and always returns true.
        presenter.observeBackupStatus();
        return true;
    }

    @Override
    public void onDestroyView() {
        // Loading pauses before the view is destroyed, while the adapter is still attached.
        explorerAdapter.pauseLoading();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses loading and saves the scroll position so it can be restored on return.
        explorerAdapter.pauseLoading();
        presenter.saveItemPosition(currentScrollPosition());
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStart and onResume both resume loading, and onPause and onStop both pause it, so the
        // adapter receives repeated calls in sequence.
        explorerAdapter.resumeLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        explorerAdapter.resumeLoading();
    }

    @Override
    public void onStop() {
        super.onStop();
        explorerAdapter.pauseLoading();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Analytics gets its touch hook on the recycler before the adapter is attached.
        viewTracker.attachTouchListener(explorerRecycler, AnalyticsEvent.NONE);

        explorerRecycler.setHasFixedSize(true);
        explorerRecycler.setItemAnimator(new DefaultItemAnimator());
        // refreshListener is a field initializer, so it already exists when the view is created.
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        swipeRefreshLayout.setColorSchemeResources(R.color.blue);

        // setup recycler view
        explorerAdapter = new ExplorerAdapter(explorerRecycler, explorerLoader,
                itemDeleteBackground, R.drawable.ic_delete_white, viewTracker);
        // The adapter gets the red delete background and the white delete icon for swipe rows. A
        // swipe asks the presenter to delete the item.
        explorerAdapter.setSwipeListener(presenter::onItemDeleteRequested);
        explorerAdapter.setItemListener(this);
        explorerAdapter.setHeaderListener(this);
        // Once attached, the adapter makes explorerAdapter usable by the view callbacks above.
        explorerRecycler.setAdapter(explorerAdapter);

        // Any pending navigation is cleared when the delegate calls back.
        videoDelegate = new VideoPlayerDelegate(this, this::clearPendingNavigation);
    }

    //endregion

    private final SwipeRefreshLayout.OnRefreshListener refreshListener = this::onSwipeRefresh;

}
