/*
 * Holds a SubmissionPreview's image sets and enabled flag in final fields set once by the
 * constructor. The getters return them, and the list is the same reference that was passed in.
 */
package net.zenvora.jraw.models;

import java.util.List;

/** @see SubmissionPreview */
abstract class $AutoValue_SubmissionPreview extends SubmissionPreview {
    private final List<SubmissionPreview.ImageSet> images;
    private final boolean enabled;

    $AutoValue_SubmissionPreview(List<SubmissionPreview.ImageSet> images, boolean enabled) {
        this.images = images;
        this.enabled = enabled;
    }

    @Override
    public List<SubmissionPreview.ImageSet> getImages() {
        return images;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
