/*
 * Renders history items as notification rows and forwards row taps to a callback supplied by the
 * owner. onCreateViewHolder inflates the row layout, and onBindViewHolder fills the icon, tint,
 * title, subtitle and relative date from the item at that position. Icon and tint both depend on
 * the item's status: a successful item gets a neutral dark tint and the icon of its type, while
 * any other status supplies both its own color and its own icon.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.notifications;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import butterknife.BindView;

import rx.functions.Action1;

import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem;
import com.selnobex.odonata.app.R;

import app.util.DisplayFormats;

import ui.recycler2.BaseListAdapter;
import ui.recycler2.BaseViewHolder;

public class NotificationsAdapter extends BaseListAdapter<HistoryItem, NotificationsAdapter.NotificationViewHolder> {
    /**
     * Receives the tapped item; the fragment passes a method that hands it on to the presenter.
     */
    private final Action1<HistoryItem> clickAction;

    public NotificationsAdapter(Action1<HistoryItem> clickAction) {
        this.clickAction = clickAction;
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        HistoryItem item = getItem(position);
        // If getItem yields null the row is left untouched, keeping whatever an earlier bind set
        // on it.
        if (item == null) {
            return;
        }

        Context context = holder.itemView.getContext();
        // Example: a SUCCESS item is tinted with selector_dark_icon; an item of any other status
        // uses the color id its status supplies.
        int iconColorId = item.getStatus() != HistoryItem.Status.SUCCESS
                ? item.getStatus().getColorId()
                : R.color.selector_dark_icon;
        int iconColor = ContextCompat.getColor(context, iconColorId);
        // The tint is set on every bind because rows are recycled, so a reused row must not keep
        // the previous item's color.
        ImageViewCompat.setImageTintList(holder.iconImageView, ColorStateList.valueOf(iconColor));
        holder.iconImageView.setImageResource(resolveIconId(item));
        holder.textView.setText(item.getTitle());
        holder.subTextView.setText(item.getSubTitle());
        holder.dateTextView.setText(DisplayFormats.formatRelativeDate(context, item.getDateTime()));
        // A new listener is set on each bind so the click captures the item now shown in this row,
        // not one from an earlier bind.
        holder.container.setOnClickListener(v -> onItemClicked(item, v));
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateItemView(R.layout.item_notification, parent);
        return new NotificationViewHolder(itemView);
    }

    /**
     * Follows the same split as the tint: success shows the icon for the item's type, any other
     * status shows its own status icon.
     */
    private int resolveIconId(HistoryItem item) {
        return item.getStatus() == HistoryItem.Status.SUCCESS
                ? item.getType().getIconId()
                : item.getStatus().getIconId();
    }

    private void onItemClicked(HistoryItem item, View view) {
        clickAction.call(item);
    }

    /**
     * The generated ViewBinding class fills these fields, not the constructor; they stay
     * package-visible so that class can write them.
     */
    static class NotificationViewHolder extends BaseViewHolder<HistoryItem> {
        @BindView(R.id.notification_item_container) View container;
        @BindView(R.id.notification_item_icon) ImageView iconImageView;
        @BindView(R.id.notification_item_text) TextView textView;
        @BindView(R.id.notification_item_subtext) TextView subTextView;
        @BindView(R.id.notification_item_date) TextView dateTextView;

        NotificationViewHolder(View view) {
            super(view);
        }
    }
}
