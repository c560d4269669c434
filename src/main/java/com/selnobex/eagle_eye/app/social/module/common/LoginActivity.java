package com.selnobex.eagle_eye.app.social.module.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import social.login.BaseLoginActivity;

/**
 * Login screen for this module; both factories below build intents that target this class.
 */
public class LoginActivity extends BaseLoginActivity {

    /**
     * Create an Intent that opens the login screen.
     *
     * @param context     context used to build the Intent.
     * @param callbackUrl login data uri.
     * @return Intent
     */
    public static Intent intentForUri(Context context, Uri callbackUrl) {
        // Use when the login data arrives as a uri, such as the data of an incoming intent.
        return createCallbackIntent(context, LoginActivity.class, callbackUrl);
    }

    /**
     * Create an Intent that opens the login screen.
     *
     * @param context      context used to build the Intent.
     * @param authorizeUrl login data as text.
     * @return Intent
     */
    public static Intent intentForText(Context context, String authorizeUrl) {
        // Use when the login data is only available as text rather than a parsed uri.
        return createUrlIntent(context, LoginActivity.class, authorizeUrl);
    }

}
