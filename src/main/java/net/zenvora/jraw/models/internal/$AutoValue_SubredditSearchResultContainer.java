/*
 * Holds a required list of subreddit search results. Equality, hash and string form all come from
 * that list.
 */
package net.zenvora.jraw.models.internal;

import java.util.List;

import net.zenvora.jraw.models.SubredditSearchResult;

// AutoValue: SubredditSearchResultContainer
abstract class $AutoValue_SubredditSearchResultContainer extends SubredditSearchResultContainer {

  private final List<SubredditSearchResult> subreddits;

  $AutoValue_SubredditSearchResultContainer(
      List<SubredditSearchResult> subreddits) {
    // A null list is rejected. An empty list is accepted and compares equal to any other empty
    // list.
    if (subreddits == null) {
      throw new NullPointerException("Null subreddits");
    }
    this.subreddits = subreddits;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof SubredditSearchResultContainer) {
      SubredditSearchResultContainer that = (SubredditSearchResultContainer) obj;
      // This relies on List.equals, so two containers match only when their results are equal and
      // in the same order.
      return (this.subreddits.equals(that.getSubreddits()));
    }
    return false;
  }

  @Override
  public List<SubredditSearchResult> getSubreddits() {
    return subreddits;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Uses the list's own hashCode, which depends on element order, consistent with the ordered
    // equals above.
    h$ ^= subreddits.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "SubredditSearchResultContainer{"
        + "subreddits=" + subreddits
        + "}";
  }

}
