/*
 * Outcome report holding a status string, an ok flag and a string-to-string map of errors, with a
 * static factory for its Moshi adapter.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.Map;

public abstract class FlairPatchReport {
    public abstract String getStatus();

    public abstract boolean isOk();

    public abstract Map<String, String> getErrors();

    public static JsonAdapter<FlairPatchReport> jsonAdapter(Moshi moshi) {
        return new AutoValue_FlairPatchReport.MoshiJsonAdapter(moshi);
    }
}
