/*
 * Supplies ViewPager pages, one per media file, each built in instantiateItem from
 * item_social_media_details_image. A page shows the file's thumbnail through thumbnailManager,
 * with a progress view that stays until the load listener fires, plus a play icon and duration for
 * video files. The page object handed back is the view itself, which isViewFromObject and
 * destroyItem rely on. setItems and setBackgroundRes replace the adapter's state and call
 * notifyDataSetChanged.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.details.adapter;

import a2.l_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo;
import com.selnobex.eagle_eye.app.domain.model.state.ThumbnailRequest;
import com.selnobex.odonata.app.R;

import java.util.ArrayList;
import java.util.List;

import app.lifecycle2.SimpleGlideRequestListener;
import app.manager.ThumbnailManager;
import app.util.SourceChecks;

import y2.h_2;

public class ImagesAdapter extends PagerAdapter  {
  private final l_2 glide;
  private final LayoutInflater inflater;
  private final ThumbnailManager thumbnailManager;

  /**
   * The adapter's own list; setItems copies into it, so later changes to the caller's list do not
   * reach the pager.
   */
  private final List<SocialMediaInfo.MediaFileInfo> items = new ArrayList<>();

  private int backgroundRes;


  public ImagesAdapter(Context context, ThumbnailManager thumbnailManager) {
    this.glide = a2.e_2.t(context);
    this.inflater = LayoutInflater.from(context);
    this.thumbnailManager = thumbnailManager;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // position must be below getCount(), otherwise items.get throws.
    final SocialMediaInfo.MediaFileInfo info = items.get(position);

    View v = inflater.inflate(R.layout.item_social_media_details_image, container, false);
    final ImageViewHolder holder = new ImageViewHolder(v);
    final ExplorerItem item = info.getItem();
    // Video controls are set before loading so they show at once; the listener sets them again
    // once the bitmap arrives.
    bindVideoInfo(item, holder);

    holder.progressBar.setVisibility(View.VISIBLE);
    thumbnailManager.bindRequest(ThumbnailRequest.Companion.builder()
        .glide(glide).explorerItem(item)
        .imageView(holder.imageView)
        .isLocal(SourceChecks.isLocalSource(info.getItem().getSource()))
        .scaleTypeTransformation(new o2.h_2())
        .requestListener(new SimpleGlideRequestListener<Bitmap>() {
          @Override
          public boolean g(Bitmap resource, Object model, h_2<Bitmap> target,
                           DataSource dataSource, boolean isFromCache) {
            // The spinner is hidden only in this callback; if it never runs, the progress view
            // stays visible.
            holder.progressBar.setVisibility(View.GONE);
            ImagesAdapter.this.bindVideoInfo(item, holder);
            return super.g(resource, model, target, dataSource, isFromCache);
          }
        })
        .build());
    // backgroundRes is read when a page is built, and an id of 0 clears the image view's
    // background.
    holder.imageView.setBackgroundResource(backgroundRes);
    container.addView(v);
    return v;
  }

  public SocialMediaInfo.MediaFileInfo getItem(int position) {
    return items.get(position);
  }

  public void setItems(List<SocialMediaInfo.MediaFileInfo> items) {
    // A null list is ignored and the current pages stay; an empty list clears them.
    if (items != null) {
      this.items.clear();
      this.items.addAll(items);
      notifyDataSetChanged();
    }
  }

  public void setBackgroundRes(int backgroundRes) {
    this.backgroundRes = backgroundRes;
    notifyDataSetChanged();
  }

  private void bindVideoInfo(final ExplorerItem item, final ImageViewHolder holder) {
    // Any file type other than VIDEO hides both the play icon and the duration text.
    if (item.getFileType() == ExplorerItem.FileType.VIDEO) bindVideoDuration(item, holder);
    else {
      holder.playIcon.setVisibility(View.GONE);
      holder.videoDurationView.setVisibility(View.GONE);
    }
  }

  private void bindVideoDuration(ExplorerItem item, ImageViewHolder holder) {
    holder.playIcon.setVisibility(View.VISIBLE);
    final FileEntity fileEntity = item.getFileEntity();
    // The duration shows only when a file entity exists and its meta reports a duration; otherwise
    // the play icon stays visible but the text is hidden.
    if (fileEntity != null && fileEntity.getFileEntityMeta().hasVideoDuration()) {
      holder.videoDurationView.setVisibility(View.VISIBLE);
      holder.videoDurationView.setText(fileEntity.getFileEntityMeta().getShortVideoDuration());
    } else {
      holder.videoDurationView.setVisibility(View.GONE);
    }
  }

  static class ImageViewHolder {
    @BindView(R.id.social_media_details_image) ImageView imageView;
    @BindView(R.id.social_media_details_progress) View progressBar;
    @BindView(R.id.social_media_details_play) View playIcon;
    @BindView(R.id.social_media_details_duration) TextView videoDurationView;
    /**
     * ButterKnife.bind finds ImagesAdapter$ImageViewHolder_ViewBinding for this class and fills
     * the four fields from v.
     */
    ImageViewHolder(View v) {
      ButterKnife.bind(this, v);
    }
  }
}
