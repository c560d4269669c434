/*
 * Forwards a login callback's data uri to LoginActivity, both when the activity is created and for
 * each new intent delivered to a running instance. Both paths go through handleRouteIntent and
 * share one fallback.
 */
package com.selnobex.eagle_eye.app.social.module.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RouteLoginActivity extends AppCompatActivity {
    private final static Logger logger = LoggerFactory.getLogger("RouteLoginActivity");

    /**
     * Returns false without starting anything when the intent or its data is null, which leaves
     * the fallback to the caller.
     */
    private boolean handleRouteIntent(Intent intent) {
        logger.debug("handleRouteIntent, from: {}", ActivityCompat.getReferrer(this));
        if (intent != null && intent.getData() != null) {
            launchLogin(intent.getData());
            return true;
        } else {
            logger.warn("Login data undefined");
            return false;
        }
    }

    private void launchLogin(Uri uri) {
        startActivity(LoginActivity.intentForUri(this, uri));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without route data, the login screen is opened with an empty uri.
        if (!handleRouteIntent(getIntent())) {
            startActivity(LoginActivity.intentForUri(this, Uri.parse("")));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Uses the same fallback as onCreate, but applies it to the newly delivered intent rather
        // than to the one that created the activity.
        if (!handleRouteIntent(intent)) {
            startActivity(LoginActivity.intentForUri(this, Uri.parse("")));
        }
    }
}
