/*
 * Holds a list of child id strings, its own name and id, and the parent's full name taken from
 * parent_id.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.Json;

import java.util.List;

public abstract class MoreChildren {
    @Json(name = "children")
    public abstract List<String> getChildrenIds();

    @Json(name = "name")
    public abstract String getFullName();

    public abstract String getId();

    @Json(name = "parent_id")
    public abstract String getParentFullName();
}
