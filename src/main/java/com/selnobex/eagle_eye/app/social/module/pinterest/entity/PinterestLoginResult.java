/*
 * Marker LoginResult subtype for a Pinterest login; it carries no extra data.
 */
package com.selnobex.eagle_eye.app.social.module.pinterest.entity;

import social.login.LoginResult;

public class PinterestLoginResult extends LoginResult {
    public PinterestLoginResult() {
        super();
    }
}
