/*
 * Shows the existing gallery names as a vertical list with one title row per string.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.creategallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.selnobex.odonata.app.R;

import ui.recycler2.BaseListAdapter;
import ui.recycler2.BaseViewHolder;

class GalleriesAdapter extends BaseListAdapter<String, GalleriesAdapter.GalleryViewHolder> {
    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateItemView(R.layout.item_social_create_gallery, parent);
        return new GalleryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        // The item at this position may be null, and its row is then left unchanged.
        String gallery = getItem(position);
        if (gallery == null) {
            return;
        }
        // A recycled holder whose item is null keeps the text it showed before.
        holder.titleView.setText(gallery);
    }

    /**
     * The title field is filled by GalleriesAdapter$GalleryViewHolder_ViewBinding.
     */
    static class GalleryViewHolder extends BaseViewHolder<String> {
        @BindView(R.id.item_social_media_gallery_title)
        TextView titleView;

        /**
         * The holder is given the inflated item_social_create_gallery view.
         */
        GalleryViewHolder(View inflateItemView) {
            super(inflateItemView);
        }
    }
}
