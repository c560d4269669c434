/*
 * One wiki revision: the author account, id, page, reason and time, with the date marked
 * @UnixTimestamp.
 */
package net.zenvora.jraw.models;

import java.util.Date;

import app.json2.Enveloped;
import json.UnixTimestamp;

public abstract class WikiRevision {
    @Enveloped
    public abstract Account getAuthor();

    public abstract String getId();

    public abstract String getPage();

    public abstract String getReason();

    @UnixTimestamp
    public abstract Date getTimestamp();
}
