/*
 * Editable subset of the Multireddit fields, under the same JSON keys, but exposing the subreddit
 * list publicly through getSubreddits.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.Json;

import java.util.List;

import net.zenvora.jraw.models.internal.SubredditElement;

public abstract class MultiredditPatch {
    @Json(name = "description_md")
    public abstract String getDescription();

    @Json(name = "display_name")
    public abstract String getDisplayName();

    @Json(name = "icon_name")
    public abstract String getIconName();

    @Json(name = "key_color")
    public abstract String getKeyColor();

    /**
     * Public here, whereas Multireddit keeps the same "subreddits" list package-private.
     */
    @Json(name = "subreddits")
    public abstract List<SubredditElement> getSubreddits();

    public abstract String getVisibility();

    @Json(name = "weighting_scheme")
    public abstract String getWeightingScheme();
}
