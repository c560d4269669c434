/*
 * Immutable holder for a video: the seven constructor arguments go straight into final fields,
 * which the getters return as stored.
 */
package net.zenvora.jraw.models;

/** @see EmbeddedMedia.RedditVideo */
abstract class $AutoValue_EmbeddedMedia_RedditVideo extends EmbeddedMedia.RedditVideo {
    private final String fallbackUrl;
    /**
     * Unlike the String URLs, height, width and duration cannot be null, so the caller always
     * supplies a number for them.
     */
    private final int height;
    private final int width;
    private final String scrubberMediaUrl;
    private final String dashUrl;
    private final int duration;
    private final String hlsUrl;

    /**
     * height comes before width, and both are int, so passing them the other way round compiles
     * and quietly swaps the dimensions.
     */
    $AutoValue_EmbeddedMedia_RedditVideo(String fallbackUrl, int height, int width, String scrubberMediaUrl, String dashUrl, int duration, String hlsUrl) {
        this.fallbackUrl = fallbackUrl;
        this.height = height;
        this.width = width;
        this.scrubberMediaUrl = scrubberMediaUrl;
        this.dashUrl = dashUrl;
        this.duration = duration;
        this.hlsUrl = hlsUrl;
    }

    @Override
    public String getFallbackUrl() {
        return fallbackUrl;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public String getScrubberMediaUrl() {
        return scrubberMediaUrl;
    }

    @Override
    public String getDashUrl() {
        return dashUrl;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public String getHlsUrl() {
        return hlsUrl;
    }
}
