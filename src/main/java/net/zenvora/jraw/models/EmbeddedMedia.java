/*
 * Holds two optional media blocks for a Submission: an oEmbed block and a video block. The outer
 * class is concrete, with private fields filled from JSON, and each field is left null when its
 * key is absent. Each of the two nested abstract types exposes a static jsonAdapter factory, which
 * Moshi uses to read the nested objects.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

/**
 * A submission's "secure_media": an oEmbed description of media hosted elsewhere, or a video hosted
 * by reddit. Moshi reads this class by reflection.
 */
public class EmbeddedMedia {
    @Json(name = "oembed")
    private OEmbed oEmbed;

    /**
     * Likewise maps the snake_case key "reddit_video" onto the camel-case field.
     */
    @Json(name = "reddit_video")
    private RedditVideo redditVideo;

    /**
     * Returns null when the JSON had no oembed object.
     */
    public OEmbed getOEmbed() {
        return oEmbed;
    }

    public RedditVideo getRedditVideo() {
        return redditVideo;
    }

    public abstract static class OEmbed {
        public abstract String getType();

        public abstract String getVersion();

        public abstract String getTitle();

        public abstract String getAuthorName();

        public abstract String getAuthorUrl();

        public abstract String getProviderName();

        public abstract String getProviderUrl();

        /**
         * Wrapper types, so cacheAge and the thumbnail and frame sizes can be null, unlike
         * RedditVideo's int height, width and duration.
         */
        public abstract Long getCacheAge();

        public abstract String getThumbnailUrl();

        public abstract Integer getThumbnailWidth();

        public abstract Integer getThumbnailHeight();

        public abstract String getUrl();

        public abstract Integer getWidth();

        public abstract Integer getHeight();

        public abstract String getEmbedHtml();

        /**
         * Creates a new adapter object on every call and passes it the supplied Moshi.
         */
        public static JsonAdapter<OEmbed> jsonAdapter(Moshi moshi) {
            return new AutoValue_EmbeddedMedia_OEmbed.MoshiJsonAdapter(moshi);
        }
    }

    public abstract static class RedditVideo {
        public abstract String getFallbackUrl();

        /**
         * Primitive ints: these never return null and read as 0 when no value is set.
         */
        public abstract int getHeight();

        public abstract int getWidth();

        public abstract String getScrubberMediaUrl();

        public abstract String getDashUrl();

        public abstract int getDuration();

        public abstract String getHlsUrl();

        public static JsonAdapter<RedditVideo> jsonAdapter(Moshi moshi) {
            return new AutoValue_EmbeddedMedia_RedditVideo.MoshiJsonAdapter(moshi);
        }
    }
}
