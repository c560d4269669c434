/*
 * Immutable pair of rule lists: SubredditRule entries for one subreddit, read from the JSON key
 * rules, and site-wide rule strings read from site_rules. The constructor refuses null for either
 * list, so equals and hashCode call methods on both without null checks.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.Json;

import java.util.List;

abstract class $AutoValue_Ruleset  extends Ruleset {

  private final List<SubredditRule> subredditRules;
  private final List<String> siteRules;

  $AutoValue_Ruleset(
      List<SubredditRule> subredditRules,
      List<String> siteRules) {
    // subredditRules is checked first, so if both lists are null the exception names
    // subredditRules. An empty list passes both checks.
    if (subredditRules == null) {
      throw new NullPointerException("Null subredditRules");
    }
    this.subredditRules = subredditRules;
    if (siteRules == null) {
      throw new NullPointerException("Null siteRules");
    }
    this.siteRules = siteRules;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Ruleset) {
      Ruleset that = (Ruleset) o;
      // List equality compares element by element in order, so the same rules in a different order
      // make two rulesets unequal.
      return this.subredditRules.equals(that.getSubredditRules())
           && this.siteRules.equals(that.getSiteRules());
    }
    return false;
  }

  /** Ruleset specific to the site */
  @Json(name = "site_rules")
  @Override
  public List<String> getSiteRules() {
    return siteRules;
  }

  /** Rules specific to the current subreddit */
  @Json(name = "rules")
  @Override
  public List<SubredditRule> getSubredditRules() {
    return subredditRules;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= subredditRules.hashCode();
    h$ *= 1000003;
    h$ ^= siteRules.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "Ruleset{"
        + "subredditRules=" + subredditRules + ", "
        + "siteRules=" + siteRules
        + "}";
  }

}
