/*
 * Shows one checkbox row per history item type and keeps the list of checked types, never letting
 * it drop below one entry. A row click toggles its type, reports each real change to the listener
 * given at construction and redraws that row. selectAll checks every unchecked type, with one
 * report for each. The listener reads the result through getSelectedTypes.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem;
import com.selnobex.odonata.app.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import ui.recycler2.BaseListAdapter;
import ui.recycler2.BaseViewHolder;

public class NotificationsFilterTypeAdapter extends BaseListAdapter<HistoryItem.Type, NotificationsFilterTypeAdapter.FilterViewHolder> {

    /**
     * Starts empty. setSelectedTypes replaces it with a copy, while getSelectedTypes hands out
     * this live list.
     */
    private List<HistoryItem.Type> selectedTypes = new ArrayList();
    private Action1<HistoryItem.Type> typeListener;

    static class FilterViewHolder extends BaseViewHolder<HistoryItem.Type> {
        @BindView(R.id.filter_item_container) View container;
        @BindView(R.id.filter_item_icon) ImageView iconImage;
        @BindView(R.id.filter_item_text) TextView nameTextView;
        @BindView(R.id.filter_item_check) CheckBox checkBox;

        FilterViewHolder(View view) {
            super(view);
        }
    }

    NotificationsFilterTypeAdapter(Action1<HistoryItem.Type> typeListener) {
        this.typeListener = typeListener;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(inflateItemView(R.layout.item_notifications_filter, parent));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        final HistoryItem.Type item;
        Context context;

        item = getItem2(position);
        // A null item leaves the row as it was last bound, including its old click listener.
        if (item == null) {
            return;
        }
        context = holder.itemView.getContext();
        // Unlike the status rows, the icon is shown without a tint.
        holder.iconImage.setImageResource(item.getIconId());
        holder.nameTextView.setText(getTypeLabel(context, item));
        holder.checkBox.setChecked(this.selectedTypes.contains(item));
        // The lambda captures the position at bind time; a toggle redraws that same position.
        holder.container.setOnClickListener(view -> onTypeClicked(item, position, view));
    }

    public void setSelectedTypes(List<HistoryItem.Type> types) {
        this.selectedTypes = new ArrayList(types);
        notifyDataSetChanged();
    }

    public List<HistoryItem.Type> getSelectedTypes() {
        return this.selectedTypes;
    }

    /**
     * Only unchecked types are toggled, so each call adds one and the listener fires once per
     * added type before the full redraw.
     */
    public void selectAll() {
        for (HistoryItem.Type item : getItems()) {
            if (!this.selectedTypes.contains(item)) {
                toggleType(item);
            }
        }
        notifyDataSetChanged();
    }

    // The last selected type cannot be deselected.
    private void toggleType(HistoryItem.Type item) {
        boolean changed;
        // Example: with [CLONE] selected, clicking CLONE gives size 1, so the middle branch keeps
        // the list and reports nothing. With [COPY, CLONE], the same click removes CLONE and
        // reports it.
        if (this.selectedTypes.contains(item) && canDeselect()) {
            this.selectedTypes.remove(item);
            changed = true;
        } else if (this.selectedTypes.contains(item)) {
            changed = false;
        } else {
            this.selectedTypes.add(item);
            changed = true;
        }
        if (changed) {
            // Called after the list has changed, so the listener already sees the new selection.
            this.typeListener.call(item);
        }
    }

    private void onTypeClicked(HistoryItem.Type item, int position, View view) {
        toggleType(item);
        // Redraws even when the toggle was refused, which puts the checkbox back to checked.
        notifyItemChanged(position);
    }

    private boolean canDeselect() {
        return this.selectedTypes.size() > 1;
    }

    private String getTypeLabel(Context context, HistoryItem.Type type) {
        switch (type) {
            case CLONE:
                return context.getString(R.string.bottom_panel_clone);
            case COPY:
                return context.getString(R.string.bottom_panel_copy);
            default:
                // Any type other than CLONE or COPY gets a null label.
                return null;
        }
    }
}
