/*
 * Signs the user in to Reddit and posts files there. login opens the authorize page through
 * LoginActivity and keeps the listener. handleActivityResult is then called with request code 555;
 * it pulls the token from the redirect, saves it with its expiry in private preferences, and looks
 * up and saves the user name. Every API call goes through request, which reads the base URL and
 * token from those preferences, and call, which runs it on the calling thread.
 */
package reddit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.fragment.app.Fragment;

import com.selnobex.eagle_eye.app.social.module.common.LoginActivity;
import com.selnobex.eagle_eye.app.social.module.common.SharingRequest;
import com.selnobex.eagle_eye.app.social.module.imgur.entity.ImgurShareResult;
import com.selnobex.eagle_eye.app.social.module.reddit.entity.RedditLoginResult;
import com.selnobex.eagle_eye.app.social.module.reddit.entity.RedditShareResult;
import com.selnobex.eagle_eye.app.social.module.reddit.entity.RedditSharingRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listener.ResultListener;
import app.progress2.UploadManager;
import app.social.ShareException;
import app.social.ShareUtils;
import app.social.SocialNetwork;
import app.social.imgur.ImgurShareUploader;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import social.login.ChromeNotInstalledException;
import social.login.LoginResult;
import social.login.SocialLoginController;
import social.login.SocialNetworkResults;
import social.login.UserSocialNetworkResult;

/**
 * Reddit sign-in (implicit OAuth grant in the login page) and sharing: each file is uploaded to
 * Imgur, then posted as a link to the chosen subreddit under its title.
 */
public class RedditSharingService implements SocialLoginController {

    /**
     * The token, user name and expiry time are stored in this preferences file under the three
     * keys below.
     */
    private static final String PREF_FILE = "OAuth_RedditSharingService";
    private static final String PREF_TOKEN = "token";
    private static final String PREF_USERNAME = "username";
    private static final String PREF_EXPIRES_AT = "expires_at";
    /** Run-time setting: the API's base URL (Reddit's own when unset). */
    public static final String PREF_API_URL = "api_url";
    /**
     * Ends in a slash because request appends paths such as api/v1/me directly.
     */
    private static final String DEFAULT_API_URL = "https://oauth.reddit.com/";
    private static final String AUTH_ENDPOINT = "https://www.reddit.com/api/v1/authorize.compact";
    private static final String CLIENT_ID_KEY = "com.selnobex.eagle_eye.app.social.module.reddit.CLIENT_ID";
    // Flickr signs in with 444; SocialLoginManager offers each result to Flickr first.
    private static final int REQ_CODE_OAUTH = 555;

    private final SharedPreferences prefs;
    private final String clientId;
    private final String redirectUri;
    private final ImgurShareUploader imgur;
    private final OkHttpClient http = new OkHttpClient();
    /**
     * Set by login, then taken and cleared by handleActivityResult, so one login gets at most one
     * answer.
     */
    private ResultListener loginListener;

    public RedditSharingService(Context context, UploadManager uploadManager) {
        try {
            ApplicationInfo app = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The client id comes from the application's manifest meta-data under CLIENT_ID_KEY.
            clientId = String.valueOf(app.metaData.get(CLIENT_ID_KEY));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Reddit CLIENT_ID is not found");
        }
        redirectUri = "reddit" + clientId + "://";
        prefs = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        imgur = new ImgurShareUploader(context, uploadManager);
    }

    public void login(Fragment fragment, ResultListener listener) {
        loginListener = listener;
        // response_type token asks for the implicit grant, so the token comes back in the redirect
        // and no code exchange is needed.
        List<Pair<String, String>> params = Arrays.asList(
                new Pair<>("client_id", clientId),
                new Pair<>("response_type", "token"),
                new Pair<>("state", "login"),
                new Pair<>("redirect_uri", redirectUri),
                new Pair<>("scope", "identity mysubreddits submit"));
        // Without Chrome no page is opened and the listener fails at once with
        // ChromeNotInstalledException.
        if (ShareUtils.isAppInstalled(fragment.getContext(), "com.android.chrome")) {
            fragment.startActivityForResult(LoginActivity.intentForText(fragment.getActivity(),
                    ShareUtils.buildUrl(AUTH_ENDPOINT, params)), REQ_CODE_OAUTH);
        } else {
            listener.onFailure(new ShareException(new ChromeNotInstalledException(SocialNetwork.REDDIT)));
        }
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes return false so another controller can take the result.
        if (requestCode != REQ_CODE_OAUTH) {
            return false;
        }
        // Clearing the field before any callback runs means a repeated result cannot reach the
        // same listener twice.
        ResultListener listener = loginListener;
        loginListener = null;
        String token = null;
        String expiresIn = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The implicit grant hands the token back in the redirect's fragment.
            Uri fragmentUri = Uri.parse("?" + data.getData().getEncodedFragment());
            token = fragmentUri.getQueryParameter("access_token");
            expiresIn = fragmentUri.getQueryParameter("expires_in");
        }
        // A cancelled page, a missing URI or an empty token all end here; true is still returned
        // because the code was ours.
        if (TextUtils.isEmpty(token)) {
            if (listener != null) {
                listener.onFailure(new ShareException("Authentication failed"));
            }
            return true;
        }
        // expires_in 3600 gives now plus 3,600,000 ms; with no expires_in the token is kept as
        // never expiring.
        long expiresAt = TextUtils.isEmpty(expiresIn) ? Long.MAX_VALUE
                : System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
        // apply updates the in-memory preferences at once, so request in fetchUsername already
        // sends the new token.
        prefs.edit().putString(PREF_TOKEN, token).putLong(PREF_EXPIRES_AT, expiresAt).apply();
        // The listener gets a RedditLoginResult with the fetched name, or a ShareException
        // wrapping the error.
        xn.e_2.R(this::fetchUsername)
                .P0(lo.a_2.e())
                .i0(zn.a_2.c())
                .K0(name -> {
                    if (listener != null) {
                        listener.onItem(new RedditLoginResult(name));
                    }
                }, e -> {
                    if (listener != null) {
                        listener.onFailure(new ShareException(e));
                    }
                });
        return true;
    }

    /**
     * The name is saved because onAuthResult treats a missing user name as not logged in.
     */
    private String fetchUsername() throws Exception {
        String name = new JSONObject(call(request("api/v1/me").build())).getString("name");
        prefs.edit().putString(PREF_USERNAME, name).apply();
        return name;
    }

    /**
     * If no token is saved, the header is sent as bearer followed by an empty string.
     */
    private Request.Builder request(String path) {
        return new Request.Builder()
                .url(prefs.getString(PREF_API_URL, DEFAULT_API_URL) + path)
                .header("Authorization", "bearer " + prefs.getString(PREF_TOKEN, ""));
    }

    /**
     * Blocks the calling thread; try-with-resources closes the response. A status outside 200–299
     * throws, for example Reddit answered 401.
     */
    private String call(Request request) throws IOException {
        try (Response response = http.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Reddit answered " + response.code());
            }
            return response.body().string();
        }
    }

    public xn.e_2<LoginResult> shareRequests(List<RedditSharingRequest> requests) {
        return xn.e_2.P(requests).I(this::share);
    }

    /**
     * Each file is uploaded to Imgur first; the link from the ImgurShareResult is then submitted.
     */
    private xn.e_2<LoginResult> share(RedditSharingRequest request) {
        return imgur.uploadOne(request)
                .b0(result -> submitLink(request, ((ImgurShareResult) result).getLink()));
    }

    private LoginResult submitLink(RedditSharingRequest request, String link) {
        try {
            // api_type json makes Reddit report failures in json.errors instead of another format.
            JSONObject answer = new JSONObject(call(request("api/submit").post(new FormBody.Builder()
                    .add("api_type", "json")
                    .add("kind", "link")
                    .add("sr", request.getSubreddit())
                    .add("title", request.getTitle())
                    .add("url", link)
                    .build()).build())).getJSONObject("json");
            JSONArray errors = answer.optJSONArray("errors");
            // A non-empty errors array fails the post with the array's text as the message.
            if (errors != null && errors.length() > 0) {
                throw new ShareException(errors.toString());
            }
            return new RedditShareResult();
        } catch (Exception e) {
            // Every failure, including the ShareException above, is rethrown unchecked with the
            // original as its cause.
            throw new RuntimeException(e);
        }
    }

    @Override
    public xn.e_2<LoginResult> linkAccounts(Fragment fragment, List<SharingRequest> requests) {
        // Account linking for sharing is delegated to the Imgur uploader, which the upload step
        // needs.
        return imgur.linkAccounts(fragment, requests);
    }

    /**
     * The subreddits the user has joined, as galleries to post to.
     */
    @Override
    public xn.e_2<SocialNetworkResults> observeUserResult() {
        return xn.e_2.R(() -> {
            // display_name is required for every subreddit, while a missing title becomes an empty
            // string through optString.
            JSONArray children = new JSONObject(call(request("subreddits/mine/subscriber").build()))
                    .getJSONObject("data").getJSONArray("children");
            List<SocialNetworkResults.SocialNetworkItem> items = new ArrayList<>();
            for (int i = 0; i < children.length(); i++) {
                JSONObject subreddit = children.getJSONObject(i).getJSONObject("data");
                items.add(new SocialNetworkResults.SocialNetworkItem(
                        subreddit.getString("display_name"), subreddit.optString("title")));
            }
            return new SocialNetworkResults(items);
        }).P0(lo.a_2.e());
    }

    @Override
    public void onAuthResult(ResultListener listener) {
        String username = prefs.getString(PREF_USERNAME, null);
        // A saved token whose name lookup failed still counts as not logged in here.
        if (isAccountLinked() && username != null) {
            listener.onItem(new UserSocialNetworkResult(username, null));
        } else {
            listener.onFailure(new ShareException("You are not logged in"));
        }
    }

    @Override
    public boolean isAccountLinked() {
        // Both a non-empty token and the current time before its expiry are required; no saved
        // expiry counts as never expiring.
        return !TextUtils.isEmpty(prefs.getString(PREF_TOKEN, null))
                && System.currentTimeMillis() < prefs.getLong(PREF_EXPIRES_AT, Long.MAX_VALUE);
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void reset() {
        // PREF_API_URL is not removed, so a configured base URL survives a logout.
        prefs.edit().remove(PREF_TOKEN).remove(PREF_USERNAME).remove(PREF_EXPIRES_AT).apply();
    }

    @Override
    public xn.b_2 getDisposables() {
        return xn.b_2.d();
    }
}
