/*
 * Abstract model of one message. @Json maps several snake_case JSON keys to Java-style getter
 * names.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.Json;

import java.util.Date;

import json.UtcDate;

public abstract class Message {
    public abstract String getAuthor();

    public abstract String getBody();

    public abstract String getContext();

    @Json(name = "created_utc")
    @UtcDate
    public abstract Date getCreated();

    public abstract String getDest();

    public abstract DistinguishedStatus getDistinguished();

    @Json(name = "first_message_name")
    public abstract String getFirstMessage();

    @Json(name = "name")
    public abstract String getFullName();

    public abstract String getId();

    /**
     * Boxed, so this may return null, while getScore always returns an int.
     */
    public abstract Integer getNumComments();

    public abstract String getParentId();

    public abstract int getScore();

    public abstract String getSubject();

    public abstract String getSubreddit();

    /**
     * The JSON key "likes" is read as a VoteDirection.
     */
    @Json(name = "likes")
    public abstract VoteDirection getVote();

    @Json(name = "was_comment")
    public abstract boolean isComment();

    /**
     * The key "new" maps to isUnread, because new is a Java keyword and cannot serve as a method
     * name.
     */
    @Json(name = "new")
    public abstract boolean isUnread();
}
