/*
 * List adapter for clone history rows. It inflates item_clone rows and fills the icon, tint,
 * title, subtitle and relative date from each HistoryItem. A row tap goes to the callback given at
 * construction, which CloneFragment routes to its presenter. Successful items use their type's
 * icon with a fixed tint; other statuses use the status's own icon and color.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.clone;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import butterknife.BindView;


import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem;
import com.selnobex.odonata.app.R;

import rx.functions.Action1;
import ui.recycler2.BaseListAdapter;
import ui.recycler2.BaseViewHolder;
import app.util.DisplayFormats;

public class CloneHistoryAdapter extends BaseListAdapter<HistoryItem, CloneHistoryAdapter.HistoryViewHolder> {

    /**
     * Receives the tapped item; it is invoked directly, with no null check.
     */
    private final Action1<HistoryItem> onItemClick;

    public CloneHistoryAdapter(Action1<HistoryItem> onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateItemView(R.layout.item_clone, parent);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        HistoryItem item = getItem(position);
        // A null item returns before any view of the holder is touched.
        if (item == null) {
            return;
        }
        Context context = holder.itemView.getContext();
        // Statuses other than SUCCESS take their color id from the status itself; SUCCESS uses the
        // selector_dark_icon color.
        int iconColor = (item.getStatus() != HistoryItem.Status.SUCCESS)
                ? ContextCompat.getColor(context, item.getStatus().getColorId())
                : ContextCompat.getColor(context, R.color.selector_dark_icon);
        ImageViewCompat.setImageTintList(holder.iconImageView, ColorStateList.valueOf(iconColor));
        holder.iconImageView.setImageResource(getIconResId(item));
        holder.textView.setText(item.getTitle());
        holder.subTextView.setText(item.getSubTitle());
        holder.dateTextView.setText(DisplayFormats.formatRelativeDate(context, item.getDateTime()));

        // Set again on every bind, so a recycled holder reports its current item and not the one
        // it showed before.
        holder.container.setOnClickListener(v -> onItemClicked(item, v));
    }

    private int getIconResId(HistoryItem item) {
        return (item.getStatus() == HistoryItem.Status.SUCCESS)
                ? item.getType().getIconId()
                : item.getStatus().getIconId();
    }

    /**
     * Only the item reaches the callback; the view argument is not passed on.
     */
    private void onItemClicked(HistoryItem historyItem, View view) {
        onItemClick.call(historyItem);
    }

    static class HistoryViewHolder extends BaseViewHolder<HistoryItem> {

        @BindView(R.id.clone_item_container) View container;
        @BindView(R.id.clone_item_icon) ImageView iconImageView;
        @BindView(R.id.clone_item_text) TextView textView;
        @BindView(R.id.clone_item_subtext) TextView subTextView;
        @BindView(R.id.clone_item_date) TextView dateTextView;

        HistoryViewHolder(View itemView) {
            super(itemView);
        }
    }
}
