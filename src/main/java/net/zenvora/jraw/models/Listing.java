/*
 * Generic page of items: a list of children of type T plus a next name, and an adapter factory
 * that takes type arguments.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.reflect.Type;
import java.util.List;

import app.json2.Enveloped;

public abstract class Listing<T> {
    public abstract String getNextName();

    @Enveloped
    public abstract List<T> getChildren();

    /**
     * The types array carries T's concrete type, which erasure removes at runtime.
     */
    public static <T> JsonAdapter<Listing<T>> jsonAdapter(Moshi moshi, Type[] types) {
        return new AutoValue_Listing.MoshiJsonAdapter<>(moshi, types);
    }
}
