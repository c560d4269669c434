/*
 * Base activity for a browser login round trip. With a URL_KEY extra from createUrlIntent,
 * onCreate opens the URL in a Chrome custom tab for result, and when the tab returns,
 * onActivityResult queues finish for the next onResume. A CALLBACK_KEY URI from
 * createCallbackIntent reaches an existing instance through onNewIntent, or a new one through
 * onCreate. Each path returns it as RESULT_OK data and finishes.
 */
package social.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;

import app.resids.SingleAttrIds;
import app.resids.StyleAttrIds;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseLoginActivity extends AppCompatActivity {

    /**
     * Marks the custom tab launch; other request codes go to super.
     */
    private static final int CHROME_TABS_REQUEST_CODE = 111;

    private static final Logger LOGGER = LoggerFactory.getLogger("BaseLoginActivity");

    /**
     * Set only by onActivityResult, run at most once in the next onResume, then cleared.
     */
    private Runnable pendingAction;

    private int getThemeColor() {
        TypedValue typedValue = new TypedValue();

        // data of a fresh TypedValue is 0, so the attribute is read from the theme
        final TypedArray a = obtainStyledAttributes(typedValue.data, new int[]{SingleAttrIds.attrId});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    protected static Intent createCallbackIntent(Context context, Class<?> activityClass, Uri uri) {
        Bundle b = new Bundle();
        b.putParcelable("CALLBACK_KEY", uri);

        Intent intent = new Intent(context, activityClass);
        intent.putExtras(b);
        // With SINGLE_TOP and CLEAR_TOP, an instance already in the task is brought to the top and
        // receives this intent in onNewIntent, instead of a new one starting.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    protected static Intent createUrlIntent(Context context, Class<?> activityClass, String url) {
        Bundle b = new Bundle();
        b.putString("URL_KEY", url);

        Intent intent = new Intent(context, activityClass);
        intent.putExtras(b);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CHROME_TABS_REQUEST_CODE) {
            pendingAction = () -> finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read without a null check, so the starting intent must carry them, as both
        // factory methods here ensure.
        String url = getIntent().getExtras().getString("URL_KEY");
        Uri callbackUri = getIntent().getExtras().getParcelable("CALLBACK_KEY");

        // A non-empty URL takes precedence over a callback URI. When state was saved, the tab is
        // not opened again after recreation.
        if (savedInstanceState == null && !TextUtils.isEmpty(url)) {

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(getThemeColor());
            int enterAnim = StyleAttrIds.attrIdFirst;
            int exitAnim = StyleAttrIds.attrIdSecond;
            builder.setStartAnimations(this, enterAnim, exitAnim);
            builder.setExitAnimations(this, enterAnim, exitAnim);

            CustomTabsIntent customTabsIntent = builder.build();

            customTabsIntent.intent.setData(Uri.parse(url));
            // Only Chrome may handle the tab; if it is missing, the exception is just logged and
            // the activity stays open.
            customTabsIntent.intent.setPackage("com.android.chrome");

            try {
                ActivityCompat.startActivityForResult(this, customTabsIntent.intent, CHROME_TABS_REQUEST_CODE,
                        null);
            } catch (ActivityNotFoundException e) {
                LOGGER.warn("Browser not found");
            }
        } else if (callbackUri != null) {
            setResult(Activity.RESULT_OK, new Intent().setData(callbackUri));
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        if (intent != null && intent.hasExtra("CALLBACK_KEY")) {
            Uri uri = intent.getExtras().getParcelable("CALLBACK_KEY");
            setResult(Activity.RESULT_OK, new Intent().setData(uri));
        }

        // Finishes even without a callback extra, keeping whatever result was set before.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }
}
