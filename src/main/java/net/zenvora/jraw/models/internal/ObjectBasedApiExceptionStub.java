/*
 * Reads an API error object: reason becomes the code, error the HTTP status and fields the list of
 * relevant field names.
 */
package net.zenvora.jraw.models.internal;

import com.squareup.moshi.Json;

import java.util.List;

public abstract class ObjectBasedApiExceptionStub extends RedditExceptionStub<Exception> {
    @Json(name = "reason")
    public abstract String getCode();

    public abstract String getExplanation();

    @Json(name = "error")
    public abstract Integer getHttpStatusCode();

    public abstract String getMessage();

    @Json(name = "fields")
    public abstract List<String> getRelevantFields();

    @Override
    public boolean containsError() {
        // Either key alone is enough to count as an error; for example {"error": 403} with no
        // reason still gives true.
        return getCode() != null || getHttpStatusCode() != null;
    }
}
