/*
 * Shows one checkbox row per status and keeps the list of checked statuses, refusing to uncheck
 * the last one. A row click toggles its status, reports each real change to the listener given at
 * construction and redraws that row. selectAll checks every unchecked status the same way, with
 * one report for each. The listener can read the updated list back through getSelectedStatuses.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import butterknife.BindView;

import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem;
import com.selnobex.odonata.app.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import ui.recycler2.BaseListAdapter;
import ui.recycler2.BaseViewHolder;

public class NotificationsFilterStatusAdapter extends BaseListAdapter<HistoryItem.Status, NotificationsFilterStatusAdapter.FilterViewHolder> {

    /**
     * Starts empty. setSelectedStatuses replaces it with a copy, while getSelectedStatuses hands
     * out this live list.
     */
    private List<HistoryItem.Status> selectedStatuses = new ArrayList();
    private Action1<HistoryItem.Status> statusListener;

    static class FilterViewHolder extends BaseViewHolder<HistoryItem.Status> {
        @BindView(R.id.filter_item_container) View container;
        @BindView(R.id.filter_item_icon) ImageView iconImageView;
        @BindView(R.id.filter_item_text) TextView nameTextView;
        @BindView(R.id.filter_item_check) CheckBox checkBox;

        FilterViewHolder(View view) {
            super(view);
        }
    }

    NotificationsFilterStatusAdapter(Action1<HistoryItem.Status> statusListener) {
        this.statusListener = statusListener;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(inflateItemView(R.layout.item_notifications_filter, parent));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        final HistoryItem.Status item;
        Context context;

        item = getItem2(position);
        // A null item leaves the row as it was last bound, including its old click listener.
        if (item == null) {
            return;
        }
        context = holder.itemView.getContext();
        // The status's color resource is resolved to a color int and applied as a tint over the
        // icon set just below.
        int color = ContextCompat.getColor(context, item.getColorId());
        ImageViewCompat.setImageTintList(holder.iconImageView, ColorStateList.valueOf(color));
       holder. iconImageView.setImageResource(item.getIconId());
       holder. nameTextView.setText(getStatusLabel(context, item));
       holder. checkBox.setChecked(this.selectedStatuses.contains(item));
       // The lambda captures the position at bind time; a toggle redraws that same position.
       holder. container.setOnClickListener(view -> onStatusClicked(item, position, view));
    }

    private String getStatusLabel(Context context, HistoryItem.Status type) {
        switch (type) {
            case ERROR:
                return context.getString(R.string.notifications_type_errors);
            case CANCELED:
                return context.getString(R.string.notification_cancel);
            case SUCCESS:
                return context.getString(R.string.notification_success);
            default:
                // Any other status gets a null label.
                return null;
        }
    }

    private void onStatusClicked(HistoryItem.Status item, int position, View view) {
        toggleStatus(item);
        // The row is redrawn even when nothing changed, which puts a refused uncheck back to
        // checked.
        notifyItemChanged(position);
    }

    public void setSelectedStatuses(List<HistoryItem.Status> statuses) {
        this.selectedStatuses = new ArrayList(statuses);
        notifyDataSetChanged();
    }

    public List<HistoryItem.Status> getSelectedStatuses() {
        return this.selectedStatuses;
    }

    /**
     * Only unchecked statuses are toggled, so each call adds one and the listener fires once per
     * added status. One full redraw follows.
     */
    public void selectAll() {
        for (HistoryItem.Status status : getItems()) {
            if (!this.selectedStatuses.contains(status)) {
                toggleStatus(status);
            }
        }
        notifyDataSetChanged();
    }

    // The last selected status cannot be deselected.
    private void toggleStatus(HistoryItem.Status status) {
        boolean changed;
        // Example: with [ERROR] selected, clicking ERROR gives size 1, so canDeselect is false.
        // The middle branch leaves the list as it is and the listener is not called. With [ERROR,
        // SUCCESS], the same click removes ERROR and reports it.
        if (this.selectedStatuses.contains(status) && canDeselect()) {
            this.selectedStatuses.remove(status);
            changed = true;
        } else if (this.selectedStatuses.contains(status)) {
            changed = false;
        } else {
            this.selectedStatuses.add(status);
            changed = true;
        }
        // The listener runs after the list has changed, so getSelectedStatuses called from it
        // already shows the new selection.
        if (changed) {
            this.statusListener.call(status);
        }
    }

    private boolean canDeselect() {
        return this.selectedStatuses.size() > 1;
    }
}
