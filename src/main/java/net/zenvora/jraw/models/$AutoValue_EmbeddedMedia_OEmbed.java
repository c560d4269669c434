/*
 * Immutable holder for an oEmbed answer. The constructor copies its fifteen arguments into final
 * fields, and each getter returns its field unchanged. No argument is checked, so any getter may
 * return null, including the boxed cache age and the size fields.
 */
package net.zenvora.jraw.models;

/** @see EmbeddedMedia.OEmbed */
abstract class $AutoValue_EmbeddedMedia_OEmbed extends EmbeddedMedia.OEmbed {
    private final String type;
    private final String version;
    private final String title;
    private final String authorName;
    private final String authorUrl;
    private final String providerName;
    private final String providerUrl;
    /**
     * This field and the Integer fields below are boxed, so an absent value is kept as null, not
     * as zero.
     */
    private final Long cacheAge;
    private final String thumbnailUrl;
    private final Integer thumbnailWidth;
    private final Integer thumbnailHeight;
    private final String url;
    private final Integer width;
    private final Integer height;
    private final String embedHtml;

    /**
     * Arguments are positional and mostly Strings. Swapping two of them, or width with height,
     * still compiles but stores the wrong value, so keep the order exactly as the fields are
     * declared.
     */
    $AutoValue_EmbeddedMedia_OEmbed(String type, String version, String title, String authorName, String authorUrl, String providerName, String providerUrl, Long cacheAge, String thumbnailUrl, Integer thumbnailWidth, Integer thumbnailHeight, String url, Integer width, Integer height, String embedHtml) {
        this.type = type;
        this.version = version;
        this.title = title;
        this.authorName = authorName;
        this.authorUrl = authorUrl;
        this.providerName = providerName;
        this.providerUrl = providerUrl;
        this.cacheAge = cacheAge;
        this.thumbnailUrl = thumbnailUrl;
        this.thumbnailWidth = thumbnailWidth;
        this.thumbnailHeight = thumbnailHeight;
        this.url = url;
        this.width = width;
        this.height = height;
        this.embedHtml = embedHtml;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getAuthorName() {
        return authorName;
    }

    @Override
    public String getAuthorUrl() {
        return authorUrl;
    }

    @Override
    public String getProviderName() {
        return providerName;
    }

    @Override
    public String getProviderUrl() {
        return providerUrl;
    }

    @Override
    public Long getCacheAge() {
        // Unboxing this into a long throws NullPointerException when no cache age was given.
        return cacheAge;
    }

    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public Integer getThumbnailWidth() {
        return thumbnailWidth;
    }

    @Override
    public Integer getThumbnailHeight() {
        return thumbnailHeight;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Integer getWidth() {
        return width;
    }

    @Override
    public Integer getHeight() {
        return height;
    }

    @Override
    public String getEmbedHtml() {
        return embedHtml;
    }
}
