/*
 * Backing storage for Submission. One constructor receives all forty-two values by position and
 * keeps them in final fields, and every overridden accessor simply returns its field. Nothing is
 * computed, validated or copied, so an instance shows exactly what its creator passed. getUniqueId
 * is not overridden here, so Submission's own version calls getFullName, which reads the fullName
 * field stored by this class.
 */
package net.zenvora.jraw.models;

import java.util.Date;

import json.UnixTimestamp;
import json.UtcDate;

/** @see Submission */
abstract class $AutoValue_Submission extends Submission {
    /**
     * Primitive fields (int, short, boolean) always hold a value, and a missing one defaults to 0
     * or false. Boxed ones such as reports and commentCount can be null, so absent and zero stay
     * distinguishable.
     */
    private final int score;
    private final String body;
    private final boolean saved;
    private final boolean stickied;
    private final String author;
    private final String authorFlairText;
    private final boolean archived;
    private final boolean gildable;
    private final Date created;
    private final boolean contestMode;
    /**
     * Enum-typed, like suggestedSort and vote below; with no check in the constructor, each of
     * them may also be null.
     */
    private final DistinguishedStatus distinguished;
    private final String domain;
    private final Date edited;
    private final EmbeddedMedia embeddedMedia;
    private final String fullName;
    /**
     * A short, so the stored gilded count ranges from -32768 to 32767.
     */
    private final short gilded;
    private final boolean hidden;
    private final boolean scoreHidden;
    private final String id;
    private final boolean selfPost;
    private final String linkFlairText;
    private final String linkFlairCssClass;
    private final boolean locked;
    private final boolean nsfw;
    private final String permalink;
    private final String postHint;
    private final SubmissionPreview preview;
    private final boolean quarantine;
    private final Integer reports;
    private final String selfText;
    private final boolean spam;
    private final boolean spoiler;
    private final String subreddit;
    private final String subredditFullName;
    private final CommentSort suggestedSort;
    private final String thumbnail;
    private final String title;
    private final String url;
    private final boolean visited;
    private final boolean removed;
    private final VoteDirection vote;
    private final Integer commentCount;

    /**
     * Arguments are positional, and many neighbours share a type: saved and stickied, then
     * archived and gildable, are booleans, and author and authorFlairText are adjacent Strings.
     * Passing them in the wrong order still compiles and silently swaps values, so the parameter
     * list, the assignments and every caller must stay in the same order.
     */
    $AutoValue_Submission(int score, String body, boolean saved, boolean stickied, String author, String authorFlairText, boolean archived, boolean gildable, Date created, boolean contestMode, DistinguishedStatus distinguished, String domain, Date edited, EmbeddedMedia embeddedMedia, String fullName, short gilded, boolean hidden, boolean scoreHidden, String id, boolean selfPost, String linkFlairText, String linkFlairCssClass, boolean locked, boolean nsfw, String permalink, String postHint, SubmissionPreview preview, boolean quarantine, Integer reports, String selfText, boolean spam, boolean spoiler, String subreddit, String subredditFullName, CommentSort suggestedSort, String thumbnail, String title, String url, boolean visited, boolean removed, VoteDirection vote, Integer commentCount) {
        this.score = score;
        this.body = body;
        this.saved = saved;
        this.stickied = stickied;
        this.author = author;
        this.authorFlairText = authorFlairText;
        this.archived = archived;
        this.gildable = gildable;
        // The Date reference is stored directly, so a later change to the caller's Date object
        // shows through getCreated; the same holds for edited and getEdited.
        this.created = created;
        this.contestMode = contestMode;
        this.distinguished = distinguished;
        this.domain = domain;
        this.edited = edited;
        this.embeddedMedia = embeddedMedia;
        this.fullName = fullName;
        this.gilded = gilded;
        this.hidden = hidden;
        this.scoreHidden = scoreHidden;
        this.id = id;
        this.selfPost = selfPost;
        this.linkFlairText = linkFlairText;
        this.linkFlairCssClass = linkFlairCssClass;
        this.locked = locked;
        this.nsfw = nsfw;
        this.permalink = permalink;
        this.postHint = postHint;
        this.preview = preview;
        this.quarantine = quarantine;
        this.reports = reports;
        this.selfText = selfText;
        this.spam = spam;
        this.spoiler = spoiler;
        this.subreddit = subreddit;
        this.subredditFullName = subredditFullName;
        this.suggestedSort = suggestedSort;
        this.thumbnail = thumbnail;
        this.title = title;
        this.url = url;
        this.visited = visited;
        this.removed = removed;
        this.vote = vote;
        this.commentCount = commentCount;
    }

    @Override
    public int getScore() {
        return score;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public boolean isSaved() {
        return saved;
    }

    @Override
    public boolean isStickied() {
        return stickied;
    }

    @Override
    public String getAuthor() {
        return author;
    }

    @Override
    public String getAuthorFlairText() {
        return authorFlairText;
    }

    @Override
    public boolean isArchived() {
        return archived;
    }

    @Override
    public boolean isGildable() {
        return gildable;
    }

    @Override
    @UtcDate
    public Date getCreated() {
        return created;
    }

    @Override
    public boolean isContestMode() {
        return contestMode;
    }

    @Override
    public DistinguishedStatus getDistinguished() {
        return distinguished;
    }

    @Override
    public String getDomain() {
        return domain;
    }

    @Override
    @UnixTimestamp
    public Date getEdited() {
        return edited;
    }

    @Override
    public EmbeddedMedia getEmbeddedMedia() {
        return embeddedMedia;
    }

    @Override
    public String getFullName() {
        return fullName;
    }

    @Override
    public short getGilded() {
        return gilded;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public boolean isScoreHidden() {
        return scoreHidden;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isSelfPost() {
        return selfPost;
    }

    @Override
    public String getLinkFlairText() {
        return linkFlairText;
    }

    @Override
    public String getLinkFlairCssClass() {
        return linkFlairCssClass;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    @Override
    public boolean isNsfw() {
        return nsfw;
    }

    @Override
    public String getPermalink() {
        return permalink;
    }

    @Override
    public String getPostHint() {
        return postHint;
    }

    @Override
    public SubmissionPreview getPreview() {
        return preview;
    }

    @Override
    public boolean isQuarantine() {
        return quarantine;
    }

    @Override
    public Integer getReports() {
        return reports;
    }

    @Override
    public String getSelfText() {
        return selfText;
    }

    @Override
    public boolean isSpam() {
        return spam;
    }

    @Override
    public boolean isSpoiler() {
        return spoiler;
    }

    @Override
    public String getSubreddit() {
        return subreddit;
    }

    @Override
    public String getSubredditFullName() {
        return subredditFullName;
    }

    @Override
    public CommentSort getSuggestedSort() {
        return suggestedSort;
    }

    @Override
    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isVisited() {
        return visited;
    }

    @Override
    public boolean isRemoved() {
        return removed;
    }

    @Override
    public VoteDirection getVote() {
        return vote;
    }

    @Override
    public Integer getCommentCount() {
        return commentCount;
    }
}
