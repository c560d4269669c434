/*
 * A wiki page's content, last reviser, revision date and revise permission, read from snake_case
 * keys through @Json.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.Json;

import java.util.Date;

import app.json2.Enveloped;
import json.UnixTimestamp;

public abstract class WikiPage {
    @Json(name = "content_md")
    public abstract String getContent();

    @Json(name = "revision_by")
    @Enveloped
    public abstract Account getRevionBy();

    @Json(name = "revision_date")
    @UnixTimestamp
    public abstract Date getRevisionDate();

    /**
     * Package-private, so code outside this package cannot read may_revise.
     */
    @Json(name = "may_revise")
    abstract boolean getMayRevise();
}
