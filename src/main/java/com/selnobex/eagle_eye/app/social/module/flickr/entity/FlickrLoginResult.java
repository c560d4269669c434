/*
 * LoginResult subtype holding the username from a Flickr login, set once in the constructor.
 */
package com.selnobex.eagle_eye.app.social.module.flickr.entity;

import social.login.LoginResult;

public class FlickrLoginResult extends LoginResult {
    private String username;

    public FlickrLoginResult(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
