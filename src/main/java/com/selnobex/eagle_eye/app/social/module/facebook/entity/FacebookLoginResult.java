/*
 * Immutable holder for a Facebook login's access token, user id and expiry time, with a check of
 * that expiry against the current clock.
 */
package com.selnobex.eagle_eye.app.social.module.facebook.entity;

import social.login.LoginResult;

import java.util.Date;

public class FacebookLoginResult extends LoginResult {
    private final Date expires;
    private final String token;
    private final String userId;

    public FacebookLoginResult(Date expires, String token, String userId) {
        this.expires = expires;
        this.token = token;
        this.userId = userId;
    }

    public Date getExpires() {
        return expires;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Checked against the device clock on every call; because after is strict, the exact expiry
     * instant still counts as not expired.
     */
    public boolean isExpired() {
        if ((new Date()).after(expires)) {
            return (true);
        } else {
            return (false);
        }
    }
}
