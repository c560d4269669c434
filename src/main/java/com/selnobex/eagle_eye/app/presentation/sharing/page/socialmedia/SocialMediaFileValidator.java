package com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileEntityMeta;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;

/**
 * Checks a file chosen for sharing against a network's limits (SocialMediaType): file type,
 * file size, image pixels, video duration, and the fields the network needs filled in.
 */
public class SocialMediaFileValidator {

    public boolean isFileTypeSupported(SocialMediaType type, SocialMediaInfo.MediaFileInfo info) {
        ExplorerItem item = info.getItem();
        if (item.getFileType().isImage()) {
            return true;
        }
        return item.isVideo() && type.isVideoSupported();
    }

    public boolean isTypeSupported(SocialMediaType type, SocialMediaInfo.MediaFileInfo info) {
        return isFileTypeSupported(type, info);
    }

    public boolean isFileSizeValid(SocialMediaType type, SocialMediaInfo.MediaFileInfo info) {
        ExplorerItem item = info.getItem();
        long size = item.getFileEntity().getSize();
        if (item.getFileType().isImage()) {
            return !type.needCheckImageMaxFileSize() || size <= type.getImageLimits().getImageMaxFileSize();
        }
        return !type.needCheckVideoMaxFileSize() || size <= type.getVideoLimits().getVideoMaxFileSize();
    }

    public boolean isSizeSupported(SocialMediaType type, SocialMediaInfo.MediaFileInfo info) {
        return isFileSizeValid(type, info);
    }

    /**
     * An image's pixel count against the network's limit; other files always pass.
     */
    public boolean isWithinLimits(SocialMediaType type, SocialMediaInfo.MediaFileInfo info) {
        ExplorerItem item = info.getItem();
        if (!item.getFileType().isImage() || !type.needCheckImageMaxPixelsSize()) {
            return true;
        }
        FileEntityMeta meta = item.getFileEntity().getFileEntityMeta();
        long pixels = (long) meta.getImageWidth() * meta.getImageHeight();
        return pixels <= type.getImageLimits().getImageMaxPixels();
    }

    /**
     * An image too large in bytes or pixels is offered for reduction instead of being refused.
     */
    public boolean needsReduction(SocialMediaType type, SocialMediaInfo.MediaFileInfo info) {
        return info.getItem().getFileType().isImage()
                && (!isFileSizeValid(type, info) || !isWithinLimits(type, info));
    }

    public boolean isVideoDurationValid(SocialMediaType type, SocialMediaInfo.MediaFileInfo info) {
        ExplorerItem item = info.getItem();
        if (!item.isVideo()) {
            return true;
        }
        long duration = item.getFileEntity().getFileEntityMeta().getVideoDuration();
        SocialMediaType.VideoLimits limits = type.getVideoLimits();
        if (type.needCheckVideoMinDuration() && duration < limits.getVideoMinDurationMs()) {
            return false;
        }
        return !type.needCheckVideoMaxDuration() || duration <= limits.getVideoMaxDurationMs();
    }

    public boolean isDurationSupported(SocialMediaType type, SocialMediaInfo.MediaFileInfo info) {
        return isVideoDurationValid(type, info);
    }

    /**
     * Reddit posts each file under a title to a subreddit (the gallery), so both must be set.
     */
    public FieldErrors checkRequiredFields(SocialMediaType type, SocialMediaInfo.MediaFileInfo info) {
        boolean reddit = type == SocialMediaType.REDDIT;
        return new FieldErrors(reddit && isBlank(info.getTitle()), false,
                reddit && info.getGallery() == null);
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static class FieldErrors {
        private final boolean titleEmpty;
        private final boolean descriptionEmpty;
        private final boolean galleryEmpty;

        FieldErrors(boolean titleEmpty, boolean descriptionEmpty, boolean galleryEmpty) {
            this.titleEmpty = titleEmpty;
            this.descriptionEmpty = descriptionEmpty;
            this.galleryEmpty = galleryEmpty;
        }

        public boolean hasEmptyFields() {
            return titleEmpty || descriptionEmpty || galleryEmpty;
        }

        public boolean isTitleEmpty() {
            return titleEmpty;
        }

        public boolean isDescriptionEmpty() {
            return descriptionEmpty;
        }

        public boolean isGalleryEmpty() {
            return galleryEmpty;
        }
    }
}
