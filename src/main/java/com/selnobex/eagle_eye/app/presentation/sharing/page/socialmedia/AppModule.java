/*
 * Checks one media file against the limits of a SocialMediaType and reports which sharing fields
 * are still empty. The is-valid checks read the file's type, size, decoded dimensions or video
 * duration from the ExplorerItem inside the MediaFileInfo. Each of them returns true whenever its
 * check does not apply to that file or network. isRejected joins only the size and pixel checks,
 * while validate builds a ValidationResult of missing-field flags for PINTEREST and REDDIT. No
 * state is kept between calls.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia;

import android.graphics.BitmapFactory;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;

public final class AppModule {
  /**
   * Images and videos use separate limits, applied only when the network asks for that check; a
   * 12,000,000-byte image against a 10,000,000-byte limit gives false, and other file types pass.
   */
  public boolean isFileSizeValid(SocialMediaType type, SocialMediaInfo.MediaFileInfo fileInfo) {
    ExplorerItem file = fileInfo.getItem();
    if (file.getFileType().isImage() && type.needCheckImageMaxFileSize()) {
      return file.getFileEntity().getSize() <= type.getImageLimits().getImageMaxFileSize();
    } else if (file.getFileType() == ExplorerItem.FileType.VIDEO && type.needCheckVideoMaxFileSize()) {
      return file.getFileEntity().getSize() <= type.getVideoLimits().getVideoMaxFileSize();
    }
    return true;
  }

  public boolean isVideoTypeSupported(SocialMediaType type, SocialMediaInfo.MediaFileInfo fileInfo) {
    ExplorerItem file = fileInfo.getItem();
    // Non-video files always pass; a video passes only when the network supports video.
    return file.getFileType() != ExplorerItem.FileType.VIDEO || type.isVideoSupported();
  }

  public boolean isPixelCountValid(SocialMediaType type, SocialMediaInfo.MediaFileInfo fileInfo) {
    ExplorerItem file = fileInfo.getItem();
    if (file.getFileType().isImage() && type.needCheckImageMaxPixelsSize()) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = false;
      options.inScaled = false;
      // The returned bitmap is dropped; only outWidth and outHeight, which the decode writes into
      // options, are used.
      BitmapFactory.decodeFile(file.getFileEntity().getAbsolutePath(), options);
      // A 4000 by 3000 image gives 12,000,000 pixels, which fails against an 8,000,000-pixel
      // limit.
      return options.outWidth * options.outHeight <= type.getImageLimits().getImageMaxPixels();
    }
    return true;
  }

  public boolean isDurationValid(SocialMediaType type, SocialMediaInfo.MediaFileInfo fileInfo) {
    ExplorerItem file = fileInfo.getItem();
    // Both bounds are inclusive: with a 3,000 to 60,000 ms range, a 60,000 ms video passes and a
    // 2,000 ms one fails; a video without a file entity passes.
    if (file.getFileType() == ExplorerItem.FileType.VIDEO && type.needCheckVideoDuration()) {
      if (file.getFileEntity() != null) {
        long duration = file.getFileEntity().getFileEntityMeta().getVideoDuration();
        return duration >= type.getVideoLimits().getVideoMinDurationMs() && duration <= type.getVideoLimits().getVideoMaxDurationMs();
      }
    }
    return true;
  }

  public boolean isRejected(SocialMediaType socialMediaType, SocialMediaInfo.MediaFileInfo mediaFileInfo) {
    // Duration and video support play no part here; true means the file is too large or has too
    // many pixels.
    return !isFileSizeValid(socialMediaType, mediaFileInfo) || !isPixelCountValid(socialMediaType, mediaFileInfo);
  }

  public ValidationResult validate(SocialMediaType socialMediaType, SocialMediaInfo.MediaFileInfo mediaFileInfo) {
    // PINTEREST needs a description and a gallery, REDDIT a title and a gallery; any other network
    // gets a result with no errors.
    switch (socialMediaType) {
      case PINTEREST: return new ValidationResult(false, !hasDescription(mediaFileInfo), !hasGallery(mediaFileInfo));
      case REDDIT: return new ValidationResult(!hasTitle(mediaFileInfo), false, !hasGallery(mediaFileInfo));
      default: return ValidationResult.none();
    }
  }

  /**
   * A null or empty title counts as missing, and hasDescription applies the same rule.
   */
  private boolean hasTitle(SocialMediaInfo.MediaFileInfo mediaFileInfo) {
    return mediaFileInfo.getTitle() != null && mediaFileInfo.getTitle().length() > 0;
  }

  /**
   * Only null counts as a missing gallery.
   */
  private boolean hasGallery(SocialMediaInfo.MediaFileInfo mediaFileInfo) {
    return mediaFileInfo.getGallery() != null;
  }

  private boolean hasDescription(SocialMediaInfo.MediaFileInfo mediaFileInfo) {
    return mediaFileInfo.getDescription() != null && mediaFileInfo.getDescription().length() > 0;
  }

  /**
   * Holds three missing-field flags set once in the constructor; hasErrors is true when at least
   * one is set.
   */
  public static class ValidationResult {
    private boolean titleMissing, descriptionMissing, galleryMissing;

    public ValidationResult(boolean titleMissing,
                                   boolean descriptionMissing,
                                   boolean galleryMissing) {
      this.titleMissing = titleMissing;
      this.descriptionMissing = descriptionMissing;
      this.galleryMissing = galleryMissing;
    }

    public static ValidationResult none() {
      return new ValidationResult(false, false, false);
    }

    public boolean hasErrors() {
      return titleMissing || descriptionMissing || galleryMissing;
    }

    public boolean descriptionMissing() {
      return descriptionMissing;
    }

    public boolean galleryMissing() {
      return galleryMissing;
    }

    public boolean titleMissing() {
      return titleMissing;
    }
  }
}
