/*
 * One user's flair: the keys flair_css_class and flair_text map to getCssClass and getText, while
 * user keeps its own name; an adapter factory is included.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public abstract class SimpleFlairInfo {
    @Json(name = "flair_css_class")
    public abstract String getCssClass();

    @Json(name = "flair_text")
    public abstract String getText();

    public abstract String getUser();

    public static JsonAdapter<SimpleFlairInfo> jsonAdapter(Moshi moshi) {
        return new AutoValue_SimpleFlairInfo.MoshiJsonAdapter(moshi);
    }
}
