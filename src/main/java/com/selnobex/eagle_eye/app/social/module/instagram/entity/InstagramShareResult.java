/*
 * Marker LoginResult subtype for an Instagram share; it carries no extra data.
 */
package com.selnobex.eagle_eye.app.social.module.instagram.entity;

import social.login.LoginResult;

public class InstagramShareResult extends LoginResult {

    public InstagramShareResult() {
        super();
    }
}
