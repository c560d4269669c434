/*
 * Preview images for a submission: a list of ImageSets and an enabled flag. Each ImageSet has one
 * source Variation, a list of resolution Variations and an id. SubmissionPreview and ImageSet get
 * their Moshi adapters from static factories, while Variation is a plain final class.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.List;

public abstract class SubmissionPreview {
    public abstract List<SubmissionPreview.ImageSet> getImages();

    public abstract boolean isEnabled();

    public static JsonAdapter<SubmissionPreview> jsonAdapter(Moshi moshi) {
        return new AutoValue_SubmissionPreview.MoshiJsonAdapter(moshi);
    }

    public abstract static class ImageSet {
        public abstract SubmissionPreview.Variation getSource();

        public abstract List<SubmissionPreview.Variation> getResolutions();

        public abstract String getId();

        public static JsonAdapter<ImageSet> jsonAdapter(Moshi moshi) {
            return new AutoValue_SubmissionPreview_ImageSet.MoshiJsonAdapter(moshi);
        }
    }

    /** One size of a preview image. Moshi reads this class by reflection. */
    public static final class Variation {
        /**
         * Private fields with getters only and no setters, so values arrive only through field
         * assignment; a Variation created with new has a null url and a width and height of 0.
         */
        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
