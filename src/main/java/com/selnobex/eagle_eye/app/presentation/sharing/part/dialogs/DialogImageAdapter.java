/*
 * Shows files as preview rows. Each row gets the file's name, then Glide loads an image from the
 * file's full path into the row's image view. The preview container is shown on every bind and
 * hidden again when the Glide listener reports the image ready. The context given to the
 * constructor is the one Glide loads against.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import x2.RequestOptions;
import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.odonata.app.R;

import app.lifecycle2.SimpleGlideRequestListener;

import ui.recycler2.BaseListAdapter;
import ui.recycler2.BaseViewHolder;

class DialogImageAdapter extends BaseListAdapter<ExplorerItem, DialogImageAdapter.ImageViewHolder> {

    private final Context context;

    DialogImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        ExplorerItem explorerItem = getItem(position);
        // A null item returns before any view is touched, leaving a recycled row as it was.
        if (explorerItem == null) {
            return;
        }

        FileEntity fileEntity = explorerItem.getFileEntity();
        holder.nameView.setText(fileEntity.getName());

        RequestOptions imageOptions = new RequestOptions().d();
        // Set before the load starts, so a recycled row whose container was hidden by its earlier
        // image shows it again while the new one is pending.
        holder.previewContainer.setVisibility(View.VISIBLE);
        Glide.with(context)
            .load(fileEntity.getFullPath())
            .apply(imageOptions)
            .listener(new SimpleGlideRequestListener<Drawable>() {
                @Override
                protected void onResourceReady() {
                    // Runs from the listener's ready callback on the holder captured for this
                    // bind.
                    holder.previewContainer.setVisibility(View.GONE);
                }
            })
            .into(holder.imageView);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflateItemView(R.layout.item_social_media_file_size_limit, parent);
        return new ImageViewHolder(itemView);
    }

    static class ImageViewHolder extends BaseViewHolder<ExplorerItem> {

        @BindView(R.id.social_media_file_size_limit_image) ImageView imageView;
        @BindView(R.id.social_media_file_size_limit_preview) ViewGroup previewContainer;
        @BindView(R.id.social_media_file_size_limit_name) TextView nameView;

        ImageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
