/*
 * Holds one CurrentFlair through getCurrent and supplies a static factory for its Moshi adapter.
 */
package net.zenvora.jraw.models.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import net.zenvora.jraw.models.CurrentFlair;

public abstract class FlairSelector {
    public abstract CurrentFlair getCurrent();

    public static JsonAdapter<FlairSelector> jsonAdapter(Moshi moshi) {
        return new AutoValue_FlairSelector.MoshiJsonAdapter(moshi);
    }
}
