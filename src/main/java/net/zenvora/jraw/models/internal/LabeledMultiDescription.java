/*
 * Models a JSON object whose body_md key is read through getBody; jsonAdapter hands Moshi the
 * adapter for it.
 */
package net.zenvora.jraw.models.internal;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public abstract class LabeledMultiDescription {
    @Json(name = "body_md")
    public abstract String getBody();

    public static JsonAdapter<LabeledMultiDescription> jsonAdapter(Moshi moshi) {
        return new AutoValue_LabeledMultiDescription.MoshiJsonAdapter(moshi);
    }
}
