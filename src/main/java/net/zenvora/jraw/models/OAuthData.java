/*
 * Token data: an access token, an expiry date, a refresh token and a scope list, with a Moshi
 * adapter factory.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import json.DatePrecision;

public abstract class OAuthData {
    public abstract String getAccessToken();

    @DatePrecision(precision = TimeUnit.MILLISECONDS)
    public abstract Date getExpiration();

    public abstract String getRefreshToken();

    public abstract List<String> getScopes();

    public static JsonAdapter<OAuthData> jsonAdapter(Moshi moshi) {
        return new AutoValue_OAuthData.MoshiJsonAdapter(moshi);
    }
}
