package com.selnobex.eagle_eye.app.social.module.facebook.provider;

import com.facebook.e_2;

/**
 * Declares no members; all behaviour comes from e_2.
 */
public class FacebookContentProvider extends e_2 {
}
