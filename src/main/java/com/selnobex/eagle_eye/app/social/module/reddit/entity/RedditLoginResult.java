/*
 * Immutable LoginResult subtype carrying the account name from a Reddit login.
 */
package com.selnobex.eagle_eye.app.social.module.reddit.entity;

import social.login.LoginResult;

public class RedditLoginResult extends LoginResult {
    private final String name;

    public RedditLoginResult(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
