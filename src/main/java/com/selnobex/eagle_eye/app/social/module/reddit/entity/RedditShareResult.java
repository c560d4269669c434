/*
 * Marker LoginResult subtype for a Reddit share; it carries no extra data.
 */
package com.selnobex.eagle_eye.app.social.module.reddit.entity;

import social.login.LoginResult;

public class RedditShareResult extends LoginResult {

}
