/*
 * Marker LoginResult subtype for a completed Flickr share; it adds no data.
 */
package com.selnobex.eagle_eye.app.social.module.flickr.entity;

import social.login.LoginResult;

public class FlickrShareResult extends LoginResult {
}
