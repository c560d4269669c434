/*
 * Holds one page of a JSON listing read without a wrapper: children become the item list and after
 * gives the name used to ask for the next page.
 */
package net.zenvora.jraw.models.internal;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.reflect.Type;
import java.util.List;

public abstract class NonEnvelopedListing<T> {
    @Json(name = "children")
    public abstract List<T> getChildren();

    @Json(name = "after")
    public abstract String getNextName();

    public static <T> JsonAdapter<NonEnvelopedListing<T>> jsonAdapter(Moshi moshi, Type[] types) {
        return new AutoValue_NonEnvelopedListing.MoshiJsonAdapter<>(moshi, types);
    }
}
