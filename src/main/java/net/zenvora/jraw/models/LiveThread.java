/*
 * Abstract read-only model of a live thread, with eleven getters and a static Moshi adapter
 * factory; $AutoValue_LiveThread keeps the values behind the getters.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.Date;

import json.UtcDate;

public abstract class LiveThread {
    public abstract String getId();

    @UtcDate
    public abstract Date getCreated();

    public abstract String getDescription();

    public abstract String getFullName();

    public abstract boolean isNsfw();

    public abstract String getState();

    public abstract String getTitle();

    /**
     * Boxed types, so the viewer count and its fuzzed flag can be null, unlike isNsfw.
     */
    public abstract Integer getViewerCount();

    public abstract Boolean getViewerCountFuzzed();

    public abstract String getWebsocketUrl();

    public abstract String getResources();

    public static JsonAdapter<LiveThread> jsonAdapter(Moshi moshi) {
        return new AutoValue_LiveThread.MoshiJsonAdapter(moshi);
    }
}
