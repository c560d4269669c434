/*
 * Models a live websocket message as a type string and an untyped payload, and declares the nested
 * types Activity, EmbedsReady and Settings for specific payloads. Activity and Settings each
 * provide a static Moshi adapter factory. EmbedsReady maps its snake_case keys to getters through
 * @Json.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.List;
import java.util.Map;

public abstract class LiveWebSocketUpdate {
    public abstract String getType();

    /**
     * Typed as Object, so callers must inspect getType and then cast or convert the payload
     * themselves.
     */
    public abstract Object getPayload();

    public abstract static class Activity {
        public abstract int getUsersActive();

        public abstract boolean isFuzzed();

        public static JsonAdapter<Activity> jsonAdapter(Moshi moshi) {
            return new AutoValue_LiveWebSocketUpdate_Activity.MoshiJsonAdapter(moshi);
        }
    }

    public abstract static class EmbedsReady {
        @Json(name = "media_embeds")
        public abstract List<LiveUpdate.Embed> getEmbeds();

        /**
         * Each element is a raw map from the "mobile_embeds" array, left untyped.
         */
        @Json(name = "mobile_embeds")
        public abstract List<Map<String, Object>> getExternalMetadata();

        @Json(name = "liveupdate_id")
        public abstract String getUpdateId();
    }

    public abstract static class Settings {
        public abstract String getDescription();

        public abstract String getResources();

        public abstract String getTitle();

        public abstract boolean isNsfw();

        public static JsonAdapter<Settings> jsonAdapter(Moshi moshi) {
            return new AutoValue_LiveWebSocketUpdate_Settings.MoshiJsonAdapter(moshi);
        }
    }
}
