package net.zenvora.jraw.models.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.List;

public abstract class GenericJsonResponse extends RedditExceptionStub<Exception> {
    public abstract GenericJsonResponse.Inner getJson();

    public static JsonAdapter<GenericJsonResponse> jsonAdapter(Moshi moshi) {
        return new AutoValue_GenericJsonResponse.MoshiJsonAdapter(moshi);
    }

    @Override
    public boolean containsError() {
        return getJson() != null && getJson().errors != null && !getJson().errors.isEmpty();
    }

    /** The "json" object of a response: "errors" holds one [code, explanation, field] list a failure. */
    public static final class Inner {
        List<List<String>> errors;
    }
}
