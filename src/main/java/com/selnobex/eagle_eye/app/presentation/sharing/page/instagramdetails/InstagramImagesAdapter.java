/*
 * Adapter for the Instagram sharing image grid; each row shows a file's thumbnail, name, date,
 * type badges and a check mark. The adapter tracks a single selected position. A tap on an
 * unlocked row sets that position, rebinds every row and reports the position through
 * positionCallback; locked rows are dimmed, show a warning icon and ignore taps. onBindViewHolder
 * fills the row from its ExplorerItem, starts a Glide load into the preview and then calls
 * bindItemState, which calls bindPreviewState. The Glide listener calls bindPreviewState again
 * when the image arrives, because hasPreview is read from the preview's drawable.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.instagramdetails;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileEntityMeta;
import com.selnobex.odonata.app.R;


import com.bumptech.glide.RequestManager;

import app.lifecycle2.SimpleGlideRequestListener;

import org.joda.time.LocalDateTime;

import rx.functions.Action1;
import ui.recycler2.BaseListAdapter;
import ui.recycler2.BaseViewHolder;

import com.bumptech.glide.request.target.Target;

import app.util.CallUtils;
import app.util.DisplayFormats;

class InstagramImagesAdapter extends BaseListAdapter<ExplorerItem, InstagramImagesAdapter.InstagramImageViewHolder> {

    private final RequestManager requestManager;

    /**
     * -1 means no row is selected, since no adapter position equals it.
     */
    private int selectedPosition = -1;
    // Color.WHITE (-1) means no highlight color has been set
    private int highlightColor = Color.WHITE;

    /**
     * Null until setPositionCallback is called.
     */
    private Action1<Integer> positionCallback;

    InstagramImagesAdapter(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * The position is captured when the row is bound, so the callback receives the position the
     * row had at bind time.
     */
    private View.OnClickListener createClickListener(int position) {
        return v -> onItemClick(position, v);
    }

    private static void invokeCallback(int position, Action1<Integer> callback) throws Exception {
        callback.call(position);
    }

    /**
     * Selection is updated before the callback runs, so the listener sees an adapter that already
     * holds the new position.
     */
    private void onItemClick(int position, View itemView) {
        setSelectedPosition(position);
        CallUtils.ifPresent(positionCallback, callback -> invokeCallback(position, callback));
    }

    /**
     * Setting the current position again does nothing. Otherwise every row is rebound, because
     * both the old and the new selected rows change their look.
     */
    private void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition == selectedPosition) {
            return;
        }
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Icon and name are hidden exactly when a preview exists and the row is locked or unselected.
     * The date uses the negation of that test, so all three show or hide together. Example:
     * preview loaded, unlocked and selected shows all three; preview loaded and unselected hides
     * all three; no preview shows all three. The highlight fills the preview background only when
     * a preview exists and a color other than white was set.
     */
    private void bindPreviewState(InstagramImageViewHolder holder, boolean locked, boolean selected, boolean hasPreview) {
        holder.iconView.setVisibility(hasPreview && (locked || !selected) ? View.GONE : View.VISIBLE);
        holder.nameView.setVisibility(hasPreview && (locked || !selected) ? View.GONE : View.VISIBLE);
        holder.dateView.setVisibility(!hasPreview || (!locked && selected) ? View.VISIBLE : View.GONE);
        if (hasPreview && highlightColor != Color.WHITE) {
            holder.previewView.setBackgroundColor(highlightColor);
        } else {
            holder.previewView.setBackground(null);
        }
    }

    /**
     * hasPreview reflects whatever drawable the preview holds at this moment; the Glide listener
     * in onBindViewHolder re-applies the preview state once the load delivers.
     */
    private void bindItemState(InstagramImageViewHolder holder, boolean locked, boolean selected, int position) {
        final boolean hasPreview = holder.previewView.getDrawable() != null;
        // itemView is cast to ViewGroup, so the row layout's root must be one. Locked rows dim
        // every direct child to 0.3 except the warning icon, which stays fully opaque.
        for (int i = 0; i < ((ViewGroup) holder.itemView).getChildCount(); i++) {
            View child = ((ViewGroup) holder.itemView).getChildAt(i);
            if (child.getId() != R.id.file_used_icon) {
                child.setAlpha(locked ? 0.3F : 1.0F);
            }
        }
        holder.warningIcon.setVisibility(locked ? View.VISIBLE : View.GONE);
        // Locked rows get no click listener, so they cannot be selected by tapping.
        holder.itemView.setOnClickListener(locked ? null : createClickListener(position));
        bindPreviewState(holder, locked, selected, hasPreview);
    }

    @Override
    public void onBindViewHolder(InstagramImageViewHolder holder, int position) {
        final ExplorerItem item = getItem(position);
        // Null items are skipped and the holder is not touched.
        if (item == null) {
            return;
        }
        final boolean isSelected = (selectedPosition == position);
        final FileEntity fileEntity = item.getFileEntity();
        final FileEntityMeta fileEntityMeta = fileEntity.getFileEntityMeta();
        // Stores the selection on the item so the Glide listener, which runs later, reads it from
        // the item rather than from the adapter.
        item.setSelected(isSelected);
        holder.iconView.setImageResource(item.getFileType().getDrawableId());
        holder.nameView.setText(fileEntity.getName());
        LocalDateTime date = fileEntity.getDate();
        Resources resources = holder.itemView.getResources();
        boolean is24hr = DateFormat.is24HourFormat(holder.itemView.getContext());
        holder.dateView.setText(date == null ? "" : DisplayFormats.formatDateTime(resources, date.toDateTime(), is24hr));
        // The selected row hides its preview (INVISIBLE keeps its space) and shows backgroundView
        // instead. The Glide load below uses the thumbnail URI when the metadata has one, and
        // otherwise the file's full path.
        holder.previewView.setVisibility(isSelected ? View.INVISIBLE : View.VISIBLE);
        (fileEntityMeta.getThumbnailUri() != null ? requestManager.load(fileEntityMeta.getThumbnailUri())
                : requestManager.load(fileEntity.getFullPath())).listener(new SimpleGlideRequestListener<Drawable>() {
            // When Glide delivers the image, the preview state is rebound with resource != null as
            // hasPreview, and the return value is left to the base listener.
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                bindPreviewState(holder, item.isLocked(), item.isSelected(), resource != null);
                return super.onResourceReady(resource, model, target, dataSource, isFirstResource);
            }
        }).into(holder.previewView);
        holder.warningIcon.setImageResource(R.drawable.ic_warning_yellow);
        holder.backgroundView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        // Check icons appear only on unlocked rows: unchecked when not selected, checked when
        // selected. Play and raw badges and the duration label are hidden on the selected row.
        holder.uncheckIconView.setVisibility(!isSelected && !item.isLocked() ? View.VISIBLE : View.GONE);
        holder.checkIconView.setVisibility(isSelected && !item.isLocked() ? View.VISIBLE : View.GONE);
        holder.playIconView.setVisibility(!isSelected && item.getFileType() == ExplorerItem.FileType.VIDEO ? View.VISIBLE : View.GONE);
        holder.rawIconView.setVisibility(!isSelected && item.getFileType().isRawImage() ? View.VISIBLE : View.GONE);
        holder.durationView.setVisibility(isSelected || !fileEntityMeta.hasVideoDuration() ? View.GONE : View.VISIBLE);
        // Text is set only when a duration exists; otherwise the label keeps its old text but is
        // hidden by the visibility line above.
        if (fileEntityMeta.hasVideoDuration()) {
            holder.durationView.setText(fileEntityMeta.getShortVideoDuration());
        }
        // Lock dimming, the click listener and preview visibility are applied after the row's
        // content is set.
        bindItemState(holder, item.isLocked(), item.isSelected(), position);
    }

    @Override
    public InstagramImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InstagramImageViewHolder(inflateItemView(R.layout.item_social_instagram, parent));
    }

    /**
     * The loop does not stop at the first match, so with equal duplicates the last matching index
     * ends selected. A null item or no match leaves the selection unchanged.
     */
    void selectItem(ExplorerItem explorerItem) {
        if (explorerItem == null) {
            return;
        }
        for (int i = 0; i < getItems().size(); i++) {
            ExplorerItem item = getItem(i);
            if (explorerItem.equals(item)) {
                setSelectedPosition(i);
            }
        }
    }

    /**
     * Rebinds every row even when the color is unchanged; passing Color.WHITE turns the highlight
     * off.
     */
    void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
        notifyDataSetChanged();
    }

    public void setPositionCallback(Action1<Integer> callback) {
        positionCallback = callback;
    }

    static class InstagramImageViewHolder extends BaseViewHolder<ExplorerItem> {

        @BindView(R.id.file_preview_background)
        View backgroundView;
        @BindView(R.id.file_preview_image_icon)
        ImageView iconView;
        @BindView(R.id.file_preview_name)
        TextView nameView;
        @BindView(R.id.file_preview_date)
        TextView dateView;
        @BindView(R.id.file_preview_image_grid)
        ImageView previewView;
        @BindView(R.id.file_unchecked)
        View uncheckIconView;
        @BindView(R.id.file_checked)
        View checkIconView;
        @BindView(R.id.file_preview_play)
        View playIconView;
        @BindView(R.id.file_preview_raw)
        View rawIconView;
        @BindView(R.id.file_preview_grid_duration)
        TextView durationView;
        @BindView(R.id.file_used_icon)
        ImageView warningIcon;

        InstagramImageViewHolder(View itemView) {
            super(itemView);
        }

    }

}
