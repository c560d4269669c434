/*
 * Model of one live update, plus a nested Embed for its embedded media; each has a static factory
 * for its Moshi adapter.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.Date;
import java.util.List;

import json.UtcDate;

public abstract class LiveUpdate {
    public abstract String getAuthor();

    public abstract String getBody();

    @Json(name = "created_utc")
    @UtcDate
    public abstract Date getCreated();

    public abstract List<Embed> getEmbeds();

    /**
     * The full name comes from the JSON key "name", as it does in Message, MoreChildren and
     * Trophy.
     */
    @Json(name = "name")
    public abstract String getFullName();

    public abstract String getId();

    public abstract boolean isStricken();

    public static JsonAdapter<LiveUpdate> jsonAdapter(Moshi moshi) {
        return new AutoValue_LiveUpdate.MoshiJsonAdapter(moshi);
    }

    public abstract static class Embed {
        /**
         * Boxed Integers, so an embed's height and width can be null.
         */
        public abstract Integer getHeight();

        public abstract String getUrl();

        public abstract Integer getWidth();

        public static JsonAdapter<Embed> jsonAdapter(Moshi moshi) {
            return new AutoValue_LiveUpdate_Embed.MoshiJsonAdapter(moshi);
        }
    }
}
