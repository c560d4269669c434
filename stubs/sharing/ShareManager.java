// Stand-in for the Instagram auth library's sharing.* types (ShareManager, ShareResult, ShareError)
// that InstagramShareService uses; keeps the token the sign-in activity hands back.
package sharing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Keeps the Instagram access token that the sign-in activity hands back (request code 140,
 * result 320 with the "access_token" extra; 310 cancelled, 300 failed).
 */
public class ShareManager {

    private static final int RESULT_TOKEN = 320;
    private static final int RESULT_CANCELLED = 310;
    private static final String PREFS = "instagram_auth";
    private static final String KEY_TOKEN = "access_token";

    private static ShareManager instance;

    private SharedPreferences prefs;
    private Callback<ShareResult> pending;

    public interface Callback<T> {
        void onSuccess(T result);

        void onError(ShareError error);
    }

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String token() {
        return prefs == null ? null : prefs.getString(KEY_TOKEN, null);
    }

    public boolean isLoggedIn() {
        return token() != null;
    }

    public void logOut() {
        if (prefs != null) {
            prefs.edit().remove(KEY_TOKEN).apply();
        }
    }

    /**
     * Answers at once when a token is kept; otherwise when the sign-in activity returns.
     */
    public void logIn(Callback<ShareResult> callback) {
        String token = token();
        if (token != null) {
            callback.onSuccess(new ShareResult(token));
        } else {
            pending = callback;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback<ShareResult> callback = pending;
        pending = null;
        String token = resultCode == RESULT_TOKEN && data != null ? data.getStringExtra(KEY_TOKEN) : null;
        if (token != null && prefs != null) {
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        if (callback == null) {
            return;
        }
        if (token != null) {
            callback.onSuccess(new ShareResult(token));
        } else {
            callback.onError(new ShareError(resultCode == RESULT_CANCELLED || resultCode == Activity.RESULT_CANCELED
                    ? "Authentication cancelled" : "Authentication failed"));
        }
    }
}
