/*
 * Abstract read-only model of one submission, with forty-two getters, a static factory for its
 * Moshi adapter, and one concrete method, getUniqueId. $AutoValue_Submission stores the values
 * behind the getters. getUniqueId reads through getFullName, so changing how the full name is
 * supplied also changes the ID used through UniquelyIdentifiable.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.Date;

import json.UnixTimestamp;
import json.UtcDate;

public abstract class Submission implements UniquelyIdentifiable {
    public abstract int getScore();

    public abstract String getBody();

    public abstract boolean isSaved();

    public abstract boolean isStickied();

    public abstract String getAuthor();

    public abstract String getAuthorFlairText();

    public abstract boolean isArchived();

    public abstract boolean isGildable();

    @UtcDate
    public abstract Date getCreated();

    public abstract boolean isContestMode();

    public abstract DistinguishedStatus getDistinguished();

    public abstract String getDomain();

    @UnixTimestamp
    public abstract Date getEdited();

    public abstract EmbeddedMedia getEmbeddedMedia();

    public abstract String getFullName();

    /**
     * A short, so the value cannot exceed 32767.
     */
    public abstract short getGilded();

    public abstract boolean isHidden();

    public abstract boolean isScoreHidden();

    public abstract String getId();

    public abstract boolean isSelfPost();

    public abstract String getLinkFlairText();

    public abstract String getLinkFlairCssClass();

    public abstract boolean isLocked();

    public abstract boolean isNsfw();

    public abstract String getPermalink();

    public abstract String getPostHint();

    public abstract SubmissionPreview getPreview();

    public abstract boolean isQuarantine();

    /**
     * Boxed, as is getCommentCount, so either may return null.
     */
    public abstract Integer getReports();

    public abstract String getSelfText();

    public abstract boolean isSpam();

    public abstract boolean isSpoiler();

    public abstract String getSubreddit();

    public abstract String getSubredditFullName();

    public abstract CommentSort getSuggestedSort();

    public abstract String getThumbnail();

    public abstract String getTitle();

    public abstract String getUrl();

    public abstract boolean isVisited();

    public abstract boolean isRemoved();

    public abstract VoteDirection getVote();

    public abstract Integer getCommentCount();

    public static JsonAdapter<Submission> jsonAdapter(Moshi moshi) {
        return new AutoValue_Submission.MoshiJsonAdapter(moshi);
    }

    /**
     * Satisfies UniquelyIdentifiable by delegating to getFullName rather than getId; if the full
     * name is null, the unique ID is null too.
     */
    @Override
    public String getUniqueId() {
        return getFullName();
    }
}
