/*
 * Per-subreddit karma value: the subreddit name and two int counts are stored in final fields and
 * returned unchanged.
 */
package net.zenvora.jraw.models;

/** @see KarmaBySubreddit */
abstract class $AutoValue_KarmaBySubreddit extends KarmaBySubreddit {
    private final String subreddit;
    private final int commentKarma;
    private final int linkKarma;

    /**
     * commentKarma comes before linkKarma, and both are int, so swapping them compiles but
     * exchanges the counts.
     */
    $AutoValue_KarmaBySubreddit(String subreddit, int commentKarma, int linkKarma) {
        this.subreddit = subreddit;
        this.commentKarma = commentKarma;
        this.linkKarma = linkKarma;
    }

    @Override
    public String getSubreddit() {
        return subreddit;
    }

    @Override
    public int getCommentKarma() {
        return commentKarma;
    }

    @Override
    public int getLinkKarma() {
        return linkKarma;
    }
}
