/*
 * Trophy model; @Json maps name to getFullName, and icon_40 and icon_70 to the two icon getters.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.Json;

public abstract class Trophy {
    public abstract String getDescription();

    @Json(name = "name")
    public abstract String getFullName();

    public abstract String getUrl();

    public abstract String getId();

    @Json(name = "icon_40")
    public abstract String getIcon40();

    @Json(name = "icon_70")
    public abstract String getIcon70();
}
