/*
 * Site-wide rules as plain strings and subreddit rules as SubredditRule objects, read from the
 * keys site_rules and rules, with an adapter factory.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.List;

public abstract class Ruleset {
    @Json(name = "site_rules")
    public abstract List<String> getSiteRules();

    @Json(name = "rules")
    public abstract List<SubredditRule> getSubredditRules();

    public static JsonAdapter<Ruleset> jsonAdapter(Moshi moshi) {
        return new AutoValue_Ruleset.MoshiJsonAdapter(moshi);
    }
}
