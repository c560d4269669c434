/*
 * Abstract model of a multireddit. @Json maps the snake_case keys to getter names, including name
 * to getCodeName and description_md to getDescription.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.Json;

import java.util.Date;
import java.util.List;

import json.UtcDate;
import net.zenvora.jraw.models.internal.SubredditElement;

public abstract class Multireddit {
    @Json(name = "name")
    public abstract String getCodeName();

    @Json(name = "copied_from")
    public abstract String getCopiedFrom();

    @Json(name = "created_utc")
    @UtcDate
    public abstract Date getCreated();

    @Json(name = "description_md")
    public abstract String getDescription();

    @Json(name = "display_name")
    public abstract String getDisplayName();

    @Json(name = "icon_name")
    public abstract String getIconName();

    @Json(name = "icon_url")
    public abstract String getIconUrl();

    @Json(name = "key_color")
    public abstract String getKeyColor();

    public abstract String getPath();

    public abstract String getVisibility();

    @Json(name = "weighting_scheme")
    public abstract String getWeightingScheme();

    /**
     * The key can_edit is read as the boolean isEditable.
     */
    @Json(name = "can_edit")
    public abstract boolean isEditable();

    /**
     * Package-private, unlike the other getters, so the SubredditElement list cannot be read
     * outside this package.
     */
    @Json(name = "subreddits")
    abstract List<SubredditElement> getSubredditElements();
}
