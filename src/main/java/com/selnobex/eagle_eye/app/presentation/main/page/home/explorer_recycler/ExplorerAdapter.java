/*
 * Drives the home explorer list: it turns each ExplorerItem's type id into one of six row holders,
 * binds rows either fully or through Bundle payloads that touch only the changed part, and decides
 * per row whether left and right swipe flags are offered. Callers configure it through setters
 * (view mode, selection mode, listeners, header suppression, swipe permission) and push single-row
 * changes with updateItem, whose Bundle keys must match the cases in the payload bind. One
 * ScrollSpeedTracker is registered on the RecyclerView in the constructor, and it and the
 * ThumbnailManager are handed to every file row holder. pauseLoading and resumeLoading bracket the
 * time the list is hidden.
 */
package com.selnobex.eagle_eye.app.presentation.main.page.home.explorer_recycler;

import a2.e_2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.entities.ViewMode;
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory;
import com.selnobex.odonata.app.R;

import java.util.List;

import app.analytics.AnalyticsHelper;
import app.manager.ThumbnailManager;

import explorer2.ExplorerItemListener;
import explorer2.ScrollIdleListener;
import explorer2.ScrollSpeedTracker;
import explorer2.ValueConsumer;

import ui.recycler2.SwipeActionAdapter;

public class ExplorerAdapter extends SwipeActionAdapter<ExplorerItem, ExplorerViewHolder<ExplorerItem>> {
    /**
     * Handed to every file row holder, so pauseLoading cancels all thumbnail work with one call.
     */
    private final ThumbnailManager thumbnailManager;
    private final AnalyticsHelper analytics;
    private ViewMode viewMode = ViewMode.LIST;
    private ExplorerItemListener itemListener;
    /**
     * Only the value 1 lets getDragDirs return swipe flags; any other value turns them off for
     * every row.
     */
    private int selectionMode;
    private boolean canSwipe = true;
    private ValueConsumer<ExplorerItem> swipeListener;
    private ScrollIdleListener headerListener;
    private final ScrollSpeedTracker scrollSpeedTracker;
    /**
     * Read on each bind of a header row; changing it shows only once the header is bound again.
     */
    private boolean headerSuppressed = false;
    /**
     * Passed to every holder on full bind; setAllSelected rebinds only the header rows to show it.
     */
    private boolean allSelected;

    public ExplorerAdapter(
            RecyclerView recyclerView,
            ThumbnailManager thumbnailManager,
            int swipeDirs,
            int dragDirs,
            AnalyticsHelper analytics
    ) {
        super(recyclerView, swipeDirs, dragDirs);

        logger.debug("new instance created");

        this.thumbnailManager = thumbnailManager;
        this.analytics = analytics;

        // Registered once here and passed to each file holder, so all of them share one tracker.
        scrollSpeedTracker = new ScrollSpeedTracker();
        recyclerView.addOnScrollListener(scrollSpeedTracker);
    }

    @Override
    protected boolean canMoveItem(int fromPosition, int toPosition) {
        return false;
    }

    @Override
    protected int getSwipeDirs(int position) {
        return 0;
    }

    /**
     * Returns LEFT|RIGHT only when every check passes, otherwise 0 (ACTION_STATE_IDLE). Example:
     * selectionMode 1, LIST view, an unlocked folder (type 2) not in use and outside the virtual
     * photos source, with canSwipe true, gives LEFT|RIGHT; the same row in GRID view gives 0. A
     * null item skips the item checks but then has view type 0, so it also gets 0.
     */
    @Override
    protected int getDragDirs(int position) {
        int result = ItemTouchHelper.ACTION_STATE_IDLE;

        ExplorerItem item = getItem(position);

        // Rows in select, destination or upload mode never offer swipe flags.
        if (item != null && (item.isInSelectMode() || item.isInSelectDestinationMode() || item.isInUploadMode())) {
            return ItemTouchHelper.ACTION_STATE_IDLE;
        }

        if (selectionMode != 1) {
            return ItemTouchHelper.ACTION_STATE_IDLE;
        } else if (item != null && item.isLocked()) {
            return ItemTouchHelper.ACTION_STATE_IDLE;
        } else if (viewMode == ViewMode.GRID) {
            return ItemTouchHelper.ACTION_STATE_IDLE;
        } else if (item != null && item.getUsedReason() != null) {
            return ItemTouchHelper.ACTION_STATE_IDLE;
        } else if (item != null && item.getSource() != null) {
            // Only folders inside the virtual photos source are excluded; other items there still
            // pass.
            if (item.getSource().getType() == OpenableSource.Type.VIRTUAL
                    && TextUtils.equals(item.getSource().getId(), VirtualDirectory.PHOTOS.getSourceId())
                    && item.getFileType() == ExplorerItem.FileType.FOLDER) {
                return ItemTouchHelper.ACTION_STATE_IDLE;
            }
        }

        if (!canSwipe) {
            return ItemTouchHelper.ACTION_STATE_IDLE;
        } else if (this.getItemViewType(position) == 2 || this.getItemViewType(position) == 1) {
            result |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }

        return result;
    }

    /**
     * Both directions hand the same item to swipeListener; with no listener set, nothing happens.
     */
    @Override
    protected void onItemSwiped(int position, int direction) {
        if (swipeListener != null) {
            if (direction == ItemTouchHelper.LEFT) {
                logger.debug("On swiped LEFT: {}", position);
                swipeListener.onValue(getItem(position));
            } else if (direction == ItemTouchHelper.RIGHT) {
                logger.debug("On swiped RIGHT: {}", position);
                swipeListener.onValue(getItem(position));
            }
        }
    }

    /**
     * Finds the old item by equals (first match only), replaces it and sends bundle as the change
     * payload, so the three-argument onBindViewHolder updates only the keys it holds. If oldItem
     * is not in the list nothing changes. Example: a Bundle with "locked" true makes the row call
     * setLocked(true) without a full rebind.
     */
    public void updateItem(final ExplorerItem oldItem, final ExplorerItem newItem, final Bundle bundle) {
        int start = getItems().indexOf(oldItem);

        if (start != -1 && start < getItemCount()) {
            setItem(start, newItem);
            notifyItemChanged(start, bundle);
        }
    }

    @Override
    public void onBindViewHolder(final ExplorerViewHolder<ExplorerItem> holder, final int position) {
        // Nothing is bound while the list is empty.
        if (getItems().isEmpty()) {
            return;
        }

        ExplorerItem item = getItem(position);
        holder.bind(item, viewMode);
        // Every holder gets the flag but only HeaderViewHolder acts on it; suppression is applied
        // after bind because setSuppressed reads the item bind just stored.
        holder.setAllSelected(allSelected);
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).setSuppressed(headerSuppressed);
        }
    }

    @Override
    public void onBindViewHolder(final ExplorerViewHolder<ExplorerItem> holder, final int position, final List<Object> payloads) {
        // An empty payload list calls for a full bind, which the superclass handles
        // (RecyclerView.Adapter by default forwards to the two-argument method above).
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }

        ExplorerItem item = getItem(position);
        for (Object payload : payloads) {
            // Every payload must be a Bundle, as updateItem sends; any other payload type throws
            // here.
            Bundle b = (Bundle) payload;
            for (String key : b.keySet()) {
                switch (key) {
                    case "SELECT_AND_DESTINATION_MODE":
                        // The boolean array must hold at least three values, passed to
                        // setSelectModes in order: select, destination, then the third mode flag.
                        holder.setSelectModes(b.getBooleanArray("SELECT_AND_DESTINATION_MODE")[0],
                                b.getBooleanArray("SELECT_AND_DESTINATION_MODE")[1],
                                b.getBooleanArray("SELECT_AND_DESTINATION_MODE")[2]);
                        break;
                    case "selected":
                        holder.setSelected(b.getBoolean("selected"));
                        break;
                    case "locked":
                        holder.setLocked(b.getBoolean("locked"));
                        break;
                    case "used_reason":
                        // a negative ordinal means the item is not in use
                        int ordinal = b.getInt("used_reason");
                        // The int must be a FileOperation.Type ordinal; for example 0 becomes the
                        // first constant of values().
                        FileOperation.Type usedReason = ordinal >= 0 ?
                                FileOperation.Type.values()[ordinal] : null;
                        holder.setUsedReason(usedReason);
                        break;
                    case "highlighted":
                        holder.setHighlighted(b.getBoolean("highlighted"));
                        break;
                    case "new_name":
                        // Uses the item now in the list, which updateItem already replaced through
                        // setItem.
                        holder.bindNewName(item);
                        break;
                    case "reload":
                        holder.onReload(item);
                        break;
                }
            }
        }

        restoreView(holder.itemView);
    }

    /**
     * Read by getDragDirs each time flags are requested; no rows are notified here.
     */
    public void setSelectionMode(int selectMode) {
        selectionMode = selectMode;
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public ExplorerViewHolder<ExplorerItem> onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The layout is fixed when a holder is created, so a later viewMode change reaches only
        // holders created afterward, though bind still receives the new mode.
        boolean isList = viewMode == ViewMode.LIST;
        ExplorerViewHolder<ExplorerItem> viewHolder;

        // View type ids come from ExplorerItem.Type via getItemViewType: 1 file row, 2 folder row,
        // 3 files header, 4 folders header, 5 bottom and 6 loading placeholder; anything else,
        // including the 0 given for a null item, throws.
        switch (viewType) {
            case 1:
                int layoutId = isList ?
                        R.layout.item_explorer_file_preview_list : R.layout.item_explorer_file_preview_grid;
                FilesViewHolder filesViewHolder = new FilesViewHolder(inflateItemView(layoutId, parent), itemListener,
                        e_2.t(parent.getContext()),
                        thumbnailManager,
                        analytics,
                        scrollSpeedTracker);
                viewHolder = filesViewHolder;
                break;
            case 3:
                viewHolder = new HeaderViewHolder(inflateItemView(R.layout.item_explorer_header, parent),
                        HeaderViewHolder.HeaderKind.FILE,
                        headerListener);
                break;
            case 2:
                int layoutId2 = isList ?
                        R.layout.item_explorer_folder_preview_list : R.layout.item_explorer_folder_preview_grid;
                FoldersViewHolder foldersViewHolder = new FoldersViewHolder(inflateItemView(layoutId2, parent), analytics,
                        itemListener);
                viewHolder = foldersViewHolder;
                break;
            case 4:
                viewHolder = new HeaderViewHolder(inflateItemView(R.layout.item_explorer_header, parent),
                        HeaderViewHolder.HeaderKind.FOLDER,
                        headerListener);
                break;
            case 5:
                PlaceholderViewHolder placeholderViewHolder = new PlaceholderViewHolder(
                        inflateItemView(R.layout.item_explorer_bottom, parent));
                viewHolder = placeholderViewHolder;
                break;
            case 6:
                PlaceholderViewHolder placeholderViewHolder2 = new PlaceholderViewHolder(
                        inflateItemView(R.layout.item_explorer_loading, parent));
                viewHolder = placeholderViewHolder2;
                break;
            default:
                throw new RuntimeException("Unexpected view type");
        }

        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(ExplorerViewHolder<ExplorerItem> holder) {
        // Rebinds on attach only for rows with a file entity whose holder asks for it; the base
        // holder always answers false.
        int position = holder.getAdapterPosition();
        ExplorerItem item = getItem(position);
        if (item == null || item.getFileEntity() == null) {
            return;
        }
        if (holder.needsRebind()) {
            holder.bind(getItem(position), viewMode);
        }
    }

    @Override
    public void onViewRecycled(ExplorerViewHolder<ExplorerItem> holder) {
        // Lets the holder release per-row work; the base holder does nothing.
        holder.onRecycled();
    }

    /** Thumbnail loading stops while the list is not shown (pause, stop, view destroyed). */
    public void pauseLoading() {
        thumbnailManager.cancelAll();
    }

    /** Rebinds the rows, so their thumbnails load again. */
    public void resumeLoading() {
        notifyDataSetChanged();
    }

    /**
     * Read by getDragDirs; false yields 0 for every row.
     */
    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    /**
     * Takes effect when header rows are next bound; no notification is sent here.
     */
    public void setHeaderSuppressed(boolean headerSuppressed) {
        this.headerSuppressed = headerSuppressed;
    }

    /**
     * Captured by header holders when they are created; headers made before this call keep the old
     * listener.
     */
    public void setHeaderListener(ScrollIdleListener headerListener) {
        this.headerListener = headerListener;
    }

    /**
     * Captured by file and folder holders when they are created; holders made before this call
     * keep the old listener.
     */
    public void setItemListener(final ExplorerItemListener listener) {
        this.itemListener = listener;
    }

    /**
     * Stores the flag, then requests a full rebind (no payload) of just the two header kinds so
     * their select-all text flips; other rows receive the flag on their next bind.
     */
    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
        for (int i = 0; i < getItemCount(); i++) {
            ExplorerItem item = getItem(i);
            if (item != null && (item.getType() == ExplorerItem.Type.FILES_HEADER
                    || item.getType() == ExplorerItem.Type.FOLDERS_HEADER)) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Receives the item for both LEFT and RIGHT swipes.
     */
    public void setSwipeListener(ValueConsumer<ExplorerItem> swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public int getItemViewType(final int position) {
        ExplorerItem item = getItem(position);

        // The type id is used directly as the view type, so items of the same kind share recycled
        // holders.
        return item != null ? item.getType().getId() : 0;
    }

    /**
     * No rows are notified; bound rows see the new mode only when rebound, and holders created
     * earlier keep their inflated layout.
     */
    public void setViewMode(final ViewMode viewMode) {
        this.viewMode = viewMode;
    }
}
