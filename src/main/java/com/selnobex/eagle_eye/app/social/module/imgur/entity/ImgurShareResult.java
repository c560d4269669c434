/*
 * Immutable LoginResult subtype carrying the link string returned for an Imgur share.
 */
package com.selnobex.eagle_eye.app.social.module.imgur.entity;

import social.login.LoginResult;

public class ImgurShareResult extends LoginResult {
    private final String link;

    public ImgurShareResult(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
