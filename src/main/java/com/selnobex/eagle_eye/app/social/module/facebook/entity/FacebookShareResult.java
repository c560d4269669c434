/*
 * Immutable LoginResult subtype carrying the post id string returned for a Facebook share.
 */
package com.selnobex.eagle_eye.app.social.module.facebook.entity;

import social.login.LoginResult;

public class FacebookShareResult extends LoginResult {
    private final String postId;

    public FacebookShareResult(String postId) {
        this.postId = postId;
    }

    public String getPostId() {
        return postId;
    }
}
