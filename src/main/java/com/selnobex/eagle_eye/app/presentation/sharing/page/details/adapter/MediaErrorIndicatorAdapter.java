/*
 * Colors each page indicator dot by the error of its media file: red for EMPTY_FIELDS, yellow for
 * the file type, file size and video duration reasons, and the registration gray for no error or
 * any other reason. The color is applied as the image tint, so the dot's drawable itself is
 * unchanged.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.details.adapter;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo;
import com.selnobex.eagle_eye.app.presentation.common.android.widget.PageIndicatorWidget;
import com.selnobex.odonata.app.R;

public class MediaErrorIndicatorAdapter extends PageIndicatorWidget.PageIndicatorAdapter<SocialMediaInfo.MediaFileInfo> {

  @Override
  public void bindItem(final ImageView imageView, final SocialMediaInfo.MediaFileInfo item) {
    int color;
    // Checked first because a switch on a null enum value would throw.
    if (item.getErrorReason() != null) {
      switch (item.getErrorReason()) {
        case EMPTY_FIELDS:
          color = ContextCompat.getColor(imageView.getContext(), R.color.red);
          break;
        case FILE_TYPE:
        case FILE_SIZE:
        case VIDEO_DURATION_MORE:
        case VIDEO_DURATION_LESS:
          color = ContextCompat.getColor(imageView.getContext(), R.color.yellow);
          break;
        default:
          color = ContextCompat.getColor(imageView.getContext(), R.color.registration_gray);
          break;
      }
    } else {
      color = ContextCompat.getColor(imageView.getContext(), R.color.registration_gray);
    }

    ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color));
  }
}
