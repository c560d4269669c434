/*
 * Works out the smallest set of RecyclerView updates between two explorer item lists. Items are
 * matched by file path, or by item type when a file is missing. Contents are compared through the
 * item classes' own companion helpers. When a matched item has changed, only the flags that differ
 * are packed into a Bundle, so a bound view can update just those parts.
 */
package com.selnobex.eagle_eye.app.presentation.main.page.home;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ExplorerItemDiffCallback extends DiffUtil.Callback {
    private final List<ExplorerItem> oldItems;
    private final List<ExplorerItem> newItems;

    public ExplorerItemDiffCallback(List<ExplorerItem> oldItems, List<ExplorerItem> newItems) {
        // A null list becomes an empty one, so its size reads as 0 and every item on the other
        // side is reported as inserted or removed.
        this.oldItems = oldItems == null ? new ArrayList<>() : oldItems;
        this.newItems = newItems == null ? new ArrayList<>() : newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areContentsTheSame(int oldPos, int newPos) {
        ExplorerItem oldItem = oldItems.get(oldPos);
        ExplorerItem newItem = newItems.get(newPos);
        FileEntity oldFileEntity = oldItem.getFileEntity();

        // Items without a file (other than section headers) are treated as unchanged
        if (oldFileEntity == null &&
                oldItem.getType() != ExplorerItem.Type.FOLDERS_HEADER &&
                oldItem.getType() != ExplorerItem.Type.FILES_HEADER) {
            // Only the old item's file is checked, so the new item's contents are never looked at
            // in this case.
            return true;
        }

        // The CybeRex comparison is used only when both items are CybeRex items; a mixed pair
        // falls back to the general comparison.
        if (oldItem instanceof CybeRexExplorerItem && newItem instanceof CybeRexExplorerItem) {
            return CybeRexExplorerItem.Companion.areContentsTheSame((CybeRexExplorerItem) oldItem, (CybeRexExplorerItem) newItem);
        } else {
            return ExplorerItem.Companion.areContentsTheSame(oldItem, newItem);
        }
    }

    @Override
    public boolean areItemsTheSame(int oldPos, int newPos) {
        ExplorerItem oldItem = oldItems.get(oldPos);
        ExplorerItem newItem = newItems.get(newPos);
        FileEntity oldFileEntity = oldItem.getFileEntity();
        FileEntity newFileEntity = newItem.getFileEntity();

        if (oldFileEntity != null && newFileEntity != null) {
            // Objects.equals also matches two null paths, so two files that both lack a path count
            // as the same item.
            return Objects.equals(oldFileEntity.getAbsolutePath(), newFileEntity.getAbsolutePath());
        }

        // Without files on both sides, identity falls back to type. For example, any old
        // FILES_HEADER matches any new FILES_HEADER.
        return oldItem.getType() == newItem.getType();
    }

    @Override
    public Object getChangePayload(int oldPos, int newPos) {
        ExplorerItem oldItem = oldItems.get(oldPos);
        ExplorerItem newItem = newItems.get(newPos);
        Bundle args = new Bundle();
        // Upload mode is written into the array but is not part of this check, so a change in
        // upload mode alone adds nothing.
        boolean stateChanged = newItem.isInSelectMode() != oldItem.isInSelectMode()
                || newItem.isInSelectDestinationMode() != oldItem.isInSelectDestinationMode();

        if (stateChanged) {
            args.putBooleanArray("SELECT_AND_DESTINATION_MODE",
                    new boolean[]{
                            newItem.isInSelectMode(),
                            newItem.isInSelectDestinationMode(),
                            newItem.isInUploadMode()
                    });
        }

        if (newItem.isSelected() != oldItem.isSelected()) {
            args.putBoolean("selected", newItem.isSelected());
        }

        if (newItem.isLocked() != oldItem.isLocked()) {
            args.putBoolean("locked", newItem.isLocked());
        }

        if (newItem.getUsedReason() != oldItem.getUsedReason()) {
            // A null reason is sent as -1, because a Bundle int cannot hold null. Otherwise the
            // enum ordinal is sent.
            int usedReason = newItem.getUsedReason() != null ? newItem.getUsedReason().ordinal() : -1;
            args.putInt("used_reason", usedReason);
        }

        if (newItem.isHighlighted() != oldItem.isHighlighted()) {
            args.putBoolean("highlighted", newItem.isHighlighted());
        }

        // Returning null when no tracked flag changed means no partial payload, so the item is
        // bound again in full.
        return args.size() == 0 ? null : args;
    }
}
