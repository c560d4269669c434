package com.selnobex.eagle_eye.app.social.module.facebook.provider;


/**
 * Declares no members; all behaviour comes from com.facebook.FacebookContentProvider.
 */
public class FacebookContentProvider extends com.facebook.FacebookContentProvider {
}
