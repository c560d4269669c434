/*
 * Maps an OAuth token response onto getters: access_token, expires_in as a long, refresh_token,
 * and scope kept as one unsplit string.
 */
package net.zenvora.jraw.models.internal;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public abstract class OAuthDataJson {
    @Json(name = "access_token")
    public abstract String getAccessToken();

    @Json(name = "expires_in")
    public abstract long getExpiresIn();

    @Json(name = "refresh_token")
    public abstract String getRefreshToken();

    @Json(name = "scope")
    public abstract String getScopeList();

    public static JsonAdapter<OAuthDataJson> jsonAdapter(Moshi moshi) {
        return new AutoValue_OAuthDataJson.MoshiJsonAdapter(moshi);
    }
}
