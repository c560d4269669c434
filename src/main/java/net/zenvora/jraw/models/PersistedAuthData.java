/*
 * Pairs the latest OAuthData with its own refresh token value, separate from
 * OAuthData.getRefreshToken, and supplies its Moshi adapter.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public abstract class PersistedAuthData {
    public abstract OAuthData getLatest();

    public abstract String getRefreshToken();

    public static JsonAdapter<PersistedAuthData> jsonAdapter(Moshi moshi) {
        return new AutoValue_PersistedAuthData.MoshiJsonAdapter(moshi);
    }
}
