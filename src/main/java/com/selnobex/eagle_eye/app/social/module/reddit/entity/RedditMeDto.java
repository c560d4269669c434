/*
 * Moshi model of a Reddit account: the "name" key maps to name, and the nested "subreddit" object
 * maps to a RedditSubredditDto. Both fields can also be set by hand.
 */
package com.selnobex.eagle_eye.app.social.module.reddit.entity;

import com.squareup.moshi.Json;

public class RedditMeDto {
    @Json(name = "name")
    private String name;
    @Json(name = "subreddit")
    private RedditSubredditDto redditSubreddit;

    public String getName() {
        return name;
    }

    public RedditSubredditDto getRedditSubreddit() {
        return redditSubreddit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRedditSubreddit(RedditSubredditDto redditSubreddit) {
        this.redditSubreddit = redditSubreddit;
    }
}
