/*
 * Feeds a list of galleries with an optional leading "new gallery" row. When showNewGallery is
 * set, getItemCount adds one slot, getItemViewType gives position 0 the new-gallery layout, and
 * onBindViewHolder shifts every other adapter position down by one to reach the item index.
 * selectedPosition holds the item index of the highlighted row and changes through taps,
 * selectById and clearSelection; each change redraws the whole list. Clicks go to three optional
 * listeners set from outside.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.details.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.selnobex.eagle_eye.app.domain.model.entities.social.GalleryItem;
import com.selnobex.odonata.app.R;

import rx.functions.Action1;
import ui.recycler2.BaseListAdapter;
import ui.recycler2.BaseViewHolder;

import app.util.CallUtils;

public class GalleriesAdapter extends BaseListAdapter<GalleryItem, GalleriesAdapter.BaseGalleryViewHolder> {
  /**
   * An item index, not an adapter position; -1 means no row is highlighted.
   */
  private int selectedPosition = -1;
  private boolean showNewGallery;

  private Action1<Integer> onItemClickListener;
  private Action1<Integer> onEditClickListener;
  private bo.a_2 onNewGalleryClickListener;

  private String newGalleryTitle;

  private void onNewGalleryClick(View view) {
    if (onNewGalleryClickListener != null) onNewGalleryClickListener.call();
  }

  /**
   * Highlights first, then tells the listener, which receives the item index already shifted past
   * the new-gallery row.
   */
  private void onGalleryClick(int position, View v) {
    selectPosition(position);
    if (onItemClickListener != null) onItemClickListener.call(position);
  }

  private void onEditClick(int position, View v) {
    if (onEditClickListener != null) onEditClickListener.call(position);
  }

  /**
   * Redraws only when the index actually changes, so repeated taps on the same row trigger no
   * refresh.
   */
  private void selectPosition(int position) {
    if (selectedPosition != position) {
      selectedPosition = position;
      notifyDataSetChanged();
    }
  }

  @Override
  public void onBindViewHolder(BaseGalleryViewHolder holder, int position) {
    if (holder instanceof NewGalleryViewHolder) {
      CallUtils.ifPresent(newGalleryTitle, (t) -> bindNewGalleryTitle(holder, t));
      holder.itemView.setOnClickListener(this::onNewGalleryClick);
    } else if (holder instanceof GalleryViewHolder) {
      final GalleryViewHolder h = (GalleryViewHolder) holder;
      // The "new gallery" row takes the first slot when shown.
      final int pos = showNewGallery ? position - 1 : position;
      final GalleryItem item = getItem(pos);
      // A null item leaves the holder without fresh listeners or text.
      if (item == null) return;
      h.itemView.setOnClickListener(v -> onGalleryClick(pos, v));
      // Example: with the new-gallery row shown, adapter position 3 maps to pos 2, so this row
      // lights up when selectedPosition is 2 while its edit icon reports 3.
      h.itemView.setActivated(selectedPosition == pos);
      h.titleView.setText(item.getName());
      h.editIcon.setVisibility(item.getEditable() ? View.VISIBLE : View.GONE);
      // The edit listener receives the adapter position, not the item index.
      h.editIcon.setOnClickListener(v -> onEditClick(position, v));
    }
  }

  @Override
  public BaseGalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // View types are layout ids, so the id returned by getItemViewType is also the layout that
    // gets inflated.
    if (viewType == R.layout.item_social_media_gallery_new) {
      return new NewGalleryViewHolder(inflateItemView(viewType, parent));
    } else {
      return new GalleryViewHolder(inflateItemView(viewType, parent));
    }
  }

  public void clearSelection() {
    selectPosition(-1);
  }

  /**
   * Indices here are item indices with no shift; if several ids match, the last one ends up
   * selected, and if none match the selection is left as it was.
   */
  public void selectById(String galleryId) {
    for (int i = 0; i < getItems().size(); i++) {
      final String id = getItem(i).getId();
      if (TextUtils.equals(id, galleryId)) selectPosition(i);
    }
  }

  public void setShowNewGallery(boolean showNewGallery) {
    this.showNewGallery = showNewGallery;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return super.getItemCount() + (showNewGallery ? 1 : 0);
  }

  @Override
  public int getItemViewType(int position) {
    if (position == 0 && showNewGallery) return R.layout.item_social_media_gallery_new;
    else return R.layout.item_social_media_gallery;
  }

  public void setOnItemClickListener(Action1<Integer> onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  public void setOnEditClickListener(Action1<Integer> onEditClickListener) {
    this.onEditClickListener = onEditClickListener;
  }

  public void setOnNewGalleryClickListener(bo.a_2 newGalleryClickListener) {
    onNewGalleryClickListener = newGalleryClickListener;
  }

  public void setNewGalleryTitle(String title) {
    newGalleryTitle = title;
    notifyDataSetChanged();
  }

  private static void bindNewGalleryTitle(BaseGalleryViewHolder holder, String galleryTitle) throws Exception {
    ((NewGalleryViewHolder) holder).titleView.setText(galleryTitle);
  }

  static class BaseGalleryViewHolder extends BaseViewHolder<GalleryItem> {
    BaseGalleryViewHolder(View v) {
      super(v);
    }
  }

  static class GalleryViewHolder extends BaseGalleryViewHolder {
    @BindView(R.id.item_social_media_gallery_title) TextView titleView;
    @BindView(R.id.item_social_media_gallery_edit) View editIcon;

    GalleryViewHolder(View v) {
      super(v);
    }
  }

  static class NewGalleryViewHolder extends BaseGalleryViewHolder {
    @BindView(R.id.item_social_media_gallery_title) TextView titleView;
    NewGalleryViewHolder(View v) {
      super(v);
    }
  }
}
