/*
 * One AppModule instance, created together with the validator, answers every check. Several pairs
 * of methods call the same rule and so always return the same result. Only needsReduction combines
 * two tests, and checkRequiredFields wraps the rule's result in FieldErrors.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia;

import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;

/**
 * The checks the sharing pages ask for, under the names they call, handed on to the project's own
 * rules in AppModule (file size, pixel count, video support and duration, required fields).
 */
public class SocialMediaFileValidator {

    private final AppModule rules = new AppModule();

    /**
     * isFileTypeSupported and isTypeSupported both return rules.isVideoTypeSupported for the same
     * arguments, so callers get the same answer from either.
     */
    public boolean isFileTypeSupported(SocialMediaType type, SocialMediaInfo.MediaFileInfo info) {
        return rules.isVideoTypeSupported(type, info);
    }

    public boolean isTypeSupported(SocialMediaType type, SocialMediaInfo.MediaFileInfo info) {
        return rules.isVideoTypeSupported(type, info);
    }

    public boolean isFileSizeValid(SocialMediaType type, SocialMediaInfo.MediaFileInfo info) {
        return rules.isFileSizeValid(type, info);
    }

    public boolean isSizeSupported(SocialMediaType type, SocialMediaInfo.MediaFileInfo info) {
        return rules.isFileSizeValid(type, info);
    }

    public boolean isWithinLimits(SocialMediaType type, SocialMediaInfo.MediaFileInfo info) {
        return rules.isPixelCountValid(type, info);
    }

    /**
     * An image too large in bytes or pixels is offered for reduction instead of being refused.
     */
    public boolean needsReduction(SocialMediaType type, SocialMediaInfo.MediaFileInfo info) {
        // isImage is tested first and && stops there, so a non-image returns false even when
        // rules.isRejected would be true; for an image the answer is rules.isRejected alone.
        return info.getItem().getFileType().isImage() && rules.isRejected(type, info);
    }

    public boolean isVideoDurationValid(SocialMediaType type, SocialMediaInfo.MediaFileInfo info) {
        return rules.isDurationValid(type, info);
    }

    public boolean isDurationSupported(SocialMediaType type, SocialMediaInfo.MediaFileInfo info) {
        return rules.isDurationValid(type, info);
    }

    public FieldErrors checkRequiredFields(SocialMediaType type, SocialMediaInfo.MediaFileInfo info) {
        return new FieldErrors(rules.validate(type, info));
    }

    /**
     * FieldErrors only reads the ValidationResult it was built with, and each getter maps to one
     * result query, for example isTitleEmpty to titleMissing and hasEmptyFields to hasErrors.
     */
    public static class FieldErrors {
        private final AppModule.ValidationResult result;

        FieldErrors(AppModule.ValidationResult result) {
            this.result = result;
        }

        public boolean hasEmptyFields() {
            return result.hasErrors();
        }

        public boolean isTitleEmpty() {
            return result.titleMissing();
        }

        public boolean isDescriptionEmpty() {
            return result.descriptionMissing();
        }

        public boolean isGalleryEmpty() {
            return result.galleryMissing();
        }
    }
}
