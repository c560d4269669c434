/*
 * Moshi model of a subreddit that maps "display_name" and "title"; getDisplayTitle chooses which
 * of the two to show.
 */
package com.selnobex.eagle_eye.app.social.module.reddit.entity;

import com.squareup.moshi.Json;

public class RedditSubredditDto {
    @Json(name = "display_name")
    private String displayName;
    @Json(name = "title")
    private String title;

    public RedditSubredditDto(String name, String title) {
        this.displayName = name;
        this.title = title;
    }

    public String getDisplayName() {
        return displayName;
    }

    // Falls back to the display name when the title is empty.
    public String getDisplayTitle() {
        // A null title falls back as well: with title null and displayName "pics" this returns
        // "pics", while title "Pictures" returns "Pictures".
        return (title != null && title.length() > 0) ? title : displayName;
    }

    public String getTitle() {
        return title;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
