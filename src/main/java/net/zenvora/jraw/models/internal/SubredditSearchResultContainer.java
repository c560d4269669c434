/*
 * Holds a list of SubredditSearchResult items behind one getter.
 */
package net.zenvora.jraw.models.internal;

import java.util.List;

import net.zenvora.jraw.models.SubredditSearchResult;

public abstract class SubredditSearchResultContainer {
    public abstract List<SubredditSearchResult> getSubreddits();
}
