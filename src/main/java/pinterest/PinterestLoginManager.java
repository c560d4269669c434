/*
 * Links a user's Pinterest account through OAuth and shares files as pins to their boards. Login
 * goes through startLogin, which opens the Pinterest app's OAuth activity when an installed
 * version meets PINTEREST_VERSION_CODE, and otherwise opens LoginActivity on the web OAuth
 * endpoint. The result comes back through handleActivityResult and handleRedirect, which hand a
 * token or an error to tokenSubject. The accessToken field and the token and username saved in a
 * private SharedPreferences file are shared by login, reset, onAuthResult and isAccountLinked.
 * Sharing first fills in a default board where a request has none, then swaps local board ids for
 * ids of boards created on Pinterest, then calls uploadPin.
 */
package pinterest;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selnobex.eagle_eye.app.social.module.common.LoginActivity;
import com.selnobex.eagle_eye.app.social.module.common.SharingRequest;
import com.selnobex.eagle_eye.app.social.module.pinterest.entity.PinterestLoginResult;
import com.selnobex.eagle_eye.app.social.module.pinterest.entity.PinterestShareResult;
import com.selnobex.eagle_eye.app.social.module.pinterest.entity.PinterestSharingRequest;
import com.selnobex.eagle_eye.app.social.module.pinterest.entity.dto.PinterestBoardDto;
import com.selnobex.eagle_eye.app.social.module.pinterest.entity.dto.PinterestUserDto;

import app.social.ShareException;
import app.social.ShareUtils;
import app.social.SocialNetwork;

import social.login.ChromeNotInstalledException;
import social.login.LoginResult;
import social.login.SocialLoginController;
import social.login.SocialNetworkResults;
import social.login.UserSocialNetworkResult;

import app.listener.ResultListener;

import app.pinterest.PinterestService;

import app.progress2.UploadManager;

import no.b_2;

import xn.e_2;
import xn.h_2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements SocialLoginController for Pinterest; tokenSubject is replaced on each call to login,
 * and every later step reports into whichever instance is current.
 */
public class PinterestLoginManager implements SocialLoginController {

    private static final Logger LOGGER = LoggerFactory.getLogger(PinterestLoginManager.class);

    /**
     * The token and username are stored under these keys so they outlive the instance; the
     * constructor reads the token back through getSavedToken.
     */
    private static final String PDK_PREF_FILE_KEY = "com.pinterest.android.pdk.PREF_FILE_KEY";
    private static final String PDK_SHARED_PREF_TOKEN_KEY = "PDK_SHARED_PREF_TOKEN_KEY";
    private static final String PDK_USERNAME_KEY = "PDK_USERNAME_KEY";
    /**
     * Scopes requested at login; they are joined with commas both for the app intent extra and for
     * the web scope parameter.
     */
    private static final String PDK_READ_PERMISSION = "read_public";
    private static final String PDK_WRITE_PERMISSION = "write_public";
    /**
     * Manifest meta-data key read in the constructor; String.valueOf turns whatever value is
     * stored there into appId, which also forms redirectUri.
     */
    private static final String PINTEREST_APP_ID_KEY = "com.selnobex.eagle_eye.app.social.module.pinterest.APP_ID";
    private static final String PINTEREST_OAUTH_ENDPOINT = "https://api.pinterest.com/oauth/";
    /**
     * createOauthIntent is used only when a package with this name is installed at this version
     * code or higher; otherwise login takes the web flow.
     */
    private static final String PINTEREST_PACKAGE_NAME = "com.pinterest";
    private static final int PINTEREST_VERSION_CODE = 16;
    /**
     * Request code passed to every launch in both login paths and matched in handleActivityResult,
     * which returns false for any other code.
     */
    private static final int PDKCLIENT_REQUEST_CODE = 333;
    /**
     * Extra carrying the result URL from the Pinterest app; when it is absent,
     * handleActivityResult falls back to the intent's data URI.
     */
    private static final String PDKCLIENT_EXTRA_RESULT = "PDKCLIENT_EXTRA_RESULT";
    private static final String PDKCLIENT_EXTRA_APPID = "PDKCLIENT_EXTRA_APPID";
    private static final String PDKCLIENT_EXTRA_APPNAME = "PDKCLIENT_EXTRA_APPNAME";
    private static final String PDKCLIENT_EXTRA_PERMISSIONS = "PDKCLIENT_EXTRA_PERMISSIONS";

    private final SharedPreferences preferences;
    private final String appId;
    private final String redirectUri;
    /**
     * startLogin copies this set into a list, so the order of scopes in the joined string follows
     * HashSet iteration, not the order written here.
     */
    private final Set<String> permissions = new HashSet<>(Arrays.asList(PDK_READ_PERMISSION, PDK_WRITE_PERMISSION));
    private final PinterestService api;
    /**
     * Created once from a single-thread executor and reused by shareRequests, onAuthResult,
     * fetchUser and getDisposables.
     */
    private final h_2 executor = lo.a_2.b(Executors.newSingleThreadExecutor());
    /**
     * Token in memory: loaded from preferences in the constructor, set by handleRedirect and
     * cleared by reset; isAccountLinked looks only at this field.
     */
    private String accessToken;
    /**
     * Must be set by login before startLogin runs, because launchOauthIntent, startOauthLogin,
     * handleRedirect and handleActivityResult all call methods on it.
     */
    private b_2<String> tokenSubject;

    public PinterestLoginManager(Context context, UploadManager uploadManager) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            preferences = context.getSharedPreferences(PDK_PREF_FILE_KEY, Context.MODE_PRIVATE);
            appId = String.valueOf(ai.metaData.get(PINTEREST_APP_ID_KEY));
            redirectUri = "pdk" + appId + "://";
            // Restores a token saved by an earlier login, so isAccountLinked can be true without
            // logging in again.
            accessToken = getSavedToken();
            api = new PinterestService(uploadManager);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Pinterest APP_ID is not found");
        }
    }

    public String getToken() {
        return accessToken;
    }

    /**
     * Replaces any previous tokenSubject first. The chain then references saveToken, fetchUser and
     * rememberUsernameAfterLogin in that order and ends with one handler that calls
     * notifyLoginSuccess and one that calls notifyLoginError on resultListener.
     */
    public void login(Fragment fragment, ResultListener resultListener) {
        if (tokenSubject != null) tokenSubject.d();
        tokenSubject = b_2.m1();

        // Passing fragment::startActivityForResult as the launcher sends the OAuth result to that
        // fragment's activity-result callback.
        startLogin(fragment.getActivity(), fragment::startActivityForResult)
                .z(this::saveToken)
                .I(this::fetchUser)
                .z(this::rememberUsernameAfterLogin)
                .i0(zn.a_2.c())
                .P0(lo.a_2.e())
                .K0(user -> notifyLoginSuccess(resultListener, user),
                        e -> notifyLoginError(resultListener, e));
    }

    /**
     * Written with apply, so the disk write is asynchronous; storing null here makes getSavedToken
     * return null, which is how reset clears it.
     */
    private void saveToken(@Nullable String token) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PDK_SHARED_PREF_TOKEN_KEY, token);
        editor.apply();
    }

    private static void notifyLoginError(ResultListener resultListener, Throwable e) {
        resultListener.onFailure(new ShareException(e));
    }

    /**
     * Reports success with a new PinterestLoginResult; the user argument does not go into the
     * result.
     */
    private static void notifyLoginSuccess(ResultListener resultListener, PinterestUserDto user) {
        resultListener.onItem(new PinterestLoginResult());
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with PDKCLIENT_REQUEST_CODE is claimed by returning true, whether or not a
        // login is pending.
        if (requestCode == PDKCLIENT_REQUEST_CODE) {
            // No login is pending in this instance, so there is nobody to report the result to.
            if (tokenSubject == null) return true;
            // On RESULT_OK the URL is parsed by handleRedirect; any other result code becomes a
            // ShareException passed to tokenSubject.a.
            if (resultCode == Activity.RESULT_OK) {
                final String url = data.hasExtra(PDKCLIENT_EXTRA_RESULT)
                        ? data.getStringExtra(PDKCLIENT_EXTRA_RESULT)
                        : data.getData().toString();

                // The result URL carries the access token, so it is not logged.
                LOGGER.debug("Pinterest login result received");
                handleRedirect(url);
            } else {
                tokenSubject.a(new ShareException("Authentication failed"));
            }

            return true;
        }

        return false;
    }

    @Override
    public xn.b_2 getDisposables() {
        // Calls api.inspectAuth and passes executor to the resulting chain; the returned value
        // comes from that chain.
        return api.inspectAuth().b1().w(executor);
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    /**
     * If at least one request lacks a board, the account's boards are fetched first through
     * attachDefaultBoard; when every request has a board, that network call is skipped. Both paths
     * then run assignBoardIds and createPins, with executor passed last.
     */
    public e_2<LoginResult> shareRequests(List<PinterestSharingRequest> requests) {
        boolean shouldAttachDefaultBoard = false;
        // One request without a board is enough to fetch boards. attachFirstBoard then gives the
        // first board to each request that has none.
        for (PinterestSharingRequest request : requests) {
            if (request.getBoard() == null) {
                shouldAttachDefaultBoard = true;
                break;
            }
        }

        if (shouldAttachDefaultBoard) {
            return attachDefaultBoard(requests)
                    .I(this::assignBoardIds)
                    .I(this::createPins)
                    .P0(executor);
        } else {
            return assignBoardIds(requests)
                    .I(this::createPins)
                    .P0(executor);
        }
    }

    @Override
    public void reset() {
        // Clears the token in memory and in preferences, so isAccountLinked turns false; the saved
        // username is left in place.
        accessToken = null;
        saveToken(null);
    }

    @Override
    public void onAuthResult(ResultListener listener) {
        // With no token in memory this fails at once. With a saved username it answers without a
        // network call; otherwise it fetches the user, saves the name through rememberUsername and
        // reports it through notifyUser.
        if (isAccountLinked()) {
            final String username = getSavedUsername();
            if (username != null) {
                listener.onItem(new UserSocialNetworkResult(username, null));
            } else {
                api.getUser()
                        .z(this::rememberUsername)
                        .i0(zn.a_2.c())
                        .P0(executor)
                        .K0(user -> notifyUser(listener, user),
                                e -> notifyError(listener, e));
            }
        } else {
            listener.onFailure(new ShareException("You are not logged in"));
        }
    }

    @Override
    public e_2<SocialNetworkResults> observeUserResult() {
        // Each board from api.getBoards becomes a SocialNetworkItem of id and name through
        // boardInfoFromDto, and the items are wrapped in SocialNetworkResults.
        return api.getBoards()
                .I(e_2::P)
                .b0(PinterestLoginManager::boardInfoFromDto)
                .c1().b0(SocialNetworkResults::new);
    }

    @Override
    public boolean isAccountLinked() {
        return !TextUtils.isEmpty(accessToken);
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public e_2<LoginResult> linkAccounts(Fragment fragment, List<SharingRequest> requests) {
        // Every generic SharingRequest is wrapped in a PinterestSharingRequest in the same order
        // before sharing; the fragment argument is not used.
        List<PinterestSharingRequest> progressItems = new ArrayList<>();
        for (SharingRequest i : requests) {
            progressItems.add(new PinterestSharingRequest(i));
        }

        return shareRequests(progressItems);
    }

    private void rememberUsernameAfterLogin(PinterestUserDto user) {
        // Falls back to the full name when the username is null; rememberUsername and notifyUser
        // apply the same rule, so the stored name and the reported name match.
        saveUsername(user.getUsername() != null ? user.getUsername() : user.getFullName());
    }

    private static void notifyError(ResultListener listener, Throwable e) {
        listener.onFailure(new ShareException(e));
    }

    private static void notifyUser(ResultListener listener, PinterestUserDto user) {
        final String username = user.getUsername() != null ? user.getUsername() : user.getFullName();
        listener.onItem(new UserSocialNetworkResult(username, null));
    }

    private void rememberUsername(PinterestUserDto user) {
        saveUsername(user.getUsername() != null ? user.getUsername() : user.getFullName());
    }

    private String getSavedToken() {
        return preferences.getString(PDK_SHARED_PREF_TOKEN_KEY, null);
    }

    private String getSavedUsername() {
        return preferences.getString(PDK_USERNAME_KEY, null);
    }

    /**
     * Ignores the board info so the chain in resolveBoard yields the request itself, keeping the
     * element type that assignBoardIds expects.
     */
    private static PinterestSharingRequest keepRequest(PinterestSharingRequest progressItem, SocialNetworkResults.SocialNetworkItem boardInfo) {
        return progressItem;
    }

    private static SocialNetworkResults.SocialNetworkItem boardInfoFromDto(PinterestBoardDto item) {
        return new SocialNetworkResults.SocialNetworkItem(item.getId(), item.getName());
    }

    /**
     * The list of upload outcomes is dropped; the PinterestShareResult carries none of it.
     */
    private static LoginResult newShareResult(List<?> it) {
        return new PinterestShareResult();
    }

    /**
     * Passes the requests to createPin and maps the combined outcome through newShareResult into a
     * single LoginResult.
     */
    private e_2<LoginResult> createPins(List<PinterestSharingRequest> progressItems) {
        return e_2.P(progressItems)
                .I(this::createPin)
                .c1()
                .b0(PinterestLoginManager::newShareResult);
    }

    /**
     * Maps the local board id to the id of the board created on Pinterest, so resolveBoard can
     * reuse it for later requests naming the same local board.
     */
    private static void cacheBoardId(Map<String, String> cache,
                                     PinterestSharingRequest.Board board,
                                     SocialNetworkResults.SocialNetworkItem it) {
        cache.put(board.getBoardId(), it.getKey());
    }

    private static void applyBoardId(PinterestSharingRequest progressItem, SocialNetworkResults.SocialNetworkItem it) {
        progressItem.getBoard().setBoardId(it.getKey());
    }

    /**
     * The board id must already be resolved by assignBoardIds. A null or empty description is
     * replaced by ShareUtils.getFileName of the file path string.
     */
    private e_2<?> createPin(PinterestSharingRequest progressItem) {
        final String boardId = progressItem.getBoardId();
        String description = progressItem.getDescription();
        if (description == null || description.length() <= 0) {
            description = ShareUtils.getFileName(progressItem.getFilePath().toString());
        }
        return api.uploadPin(boardId, description, progressItem.getFilePath());
    }

    /**
     * Creates a board with the given name through api.createBoard and turns the reply into a
     * SocialNetworkItem of id and name.
     */
    private e_2<SocialNetworkResults.SocialNetworkItem> fetchBoard(String name) {
        return api.createBoard(name)
                .b0(PinterestLoginManager::boardInfoOf);
    }

    /**
     * A fresh cache per call is shared by resolveBoard across all requests of that call, keyed by
     * local board id.
     */
    private e_2<List<PinterestSharingRequest>> assignBoardIds(List<PinterestSharingRequest> progressItems) {
        final Map<String, String> cache = new HashMap<>();
        return e_2.P(progressItems)
                .I(progressItem -> resolveBoard(cache, progressItem))
                .c1();
    }

    private static SocialNetworkResults.SocialNetworkItem boardInfoOf(PinterestBoardDto board) {
        return new SocialNetworkResults.SocialNetworkItem(board.getId(), board.getName());
    }


    private e_2<List<PinterestSharingRequest>> attachDefaultBoard(List<PinterestSharingRequest> progressItems) {
        // Fetches the account's boards so attachFirstBoard can fill in the requests that have
        // none.
        return api.getBoards().I(boards -> attachFirstBoard(progressItems, boards));
    }

    /**
     * Fails with a ShareException when the account has no boards. Otherwise each request without a
     * board gets one shared Board built from the first board in the list, so a change to it
     * through one request is seen by all of them; requests that already have a board keep it.
     */
    private static e_2<List<PinterestSharingRequest>> attachFirstBoard(List<PinterestSharingRequest> progressItems,
                                                                       List<PinterestBoardDto> boards) {
        if (boards.isEmpty()) {
            return e_2.E(new ShareException("There is no one board"));
        }

        final PinterestBoardDto boardDto = boards.get(0);
        final PinterestSharingRequest.Board board = new PinterestSharingRequest.Board();
        board.setBoardId(boardDto.getId());
        board.setBoardName(boardDto.getName());

        for (PinterestSharingRequest i : progressItems) {
            if (i.getBoard() == null) i.setBoard(board);
        }

        return e_2.W(progressItems);
    }

    /**
     * Three cases: no board or a non-local board returns the request unchanged; a local id already
     * in the cache is rewritten to the cached id; otherwise a board is created by name, and its id
     * is cached and written into the request.
     */
    private e_2 resolveBoard(Map<String, String> cache, PinterestSharingRequest progressItem) {
        PinterestSharingRequest.Board board = progressItem.getBoard();
        if (board == null || !board.isLocalBoard()) {
            return e_2.W(progressItem);
        }

        // Example: two requests both name local board id L. Once the first has created board R,
        // the cache holds L to R, and the second is set to R without another createBoard call.
        if (cache.containsKey(board.getBoardId())) {
            progressItem.getBoard().setBoardId(cache.get(board.getBoardId()));
            return e_2.W(progressItem);
        }

        return fetchBoard(board.getBoardName())
                .z(it -> cacheBoardId(cache, board, it))
                .z(it -> applyBoardId(progressItem, it))
                .b0(it -> keepRequest(progressItem, it));
    }

    private void saveUsername(String username) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PDK_USERNAME_KEY, username);
        editor.apply();
    }

    /**
     * Returns true only when the package is found with versionCode at least
     * PINTEREST_VERSION_CODE; a missing package throws NameNotFoundException, which the catch logs
     * and turns into false.
     */
    private boolean isPinterestAppInstalled(Context context) {
        boolean isPinterestAppInstalled = false;
        try {
            PackageInfo pkg = context.getPackageManager().getPackageInfo(PINTEREST_PACKAGE_NAME, 0);
            if (pkg != null && pkg.versionCode >= PINTEREST_VERSION_CODE)
                isPinterestAppInstalled = true;
            if (!isPinterestAppInstalled) {
                LOGGER.debug("Pinterest App not installed or version too low!");
            }
        } catch (Exception e) {
            LOGGER.warn("Error while finding Pinterest: ", e);
        }
        return isPinterestAppInstalled;
    }

    /**
     * The outcome of a successful launch arrives later through handleActivityResult, so
     * tokenSubject.b() is returned right away; if no activity can handle the intent, the
     * ActivityNotFoundException is wrapped and handed to e_2.E instead.
     */
    private e_2<String> launchOauthIntent(Intent intent, ActivityLauncher launcher) {
        try {
            launcher.launch(intent, PDKCLIENT_REQUEST_CODE);
            return tokenSubject.b();
        } catch (ActivityNotFoundException e) {
            return e_2.E(new Exception(e));
        }
    }

    private e_2<String> startLogin(Context context, ActivityLauncher launcher) {
        // Copies the permission set into a list, then takes the app flow when
        // isPinterestAppInstalled is true and startOauthLogin otherwise.
        List<String> permissions = new ArrayList<>(this.permissions);
        if (isPinterestAppInstalled(context))
            return launchOauthIntent(createOauthIntent(appId, permissions), launcher);
        else {
            return startOauthLogin(context, permissions, launcher);
        }
    }

    private e_2<String> startOauthLogin(Context context,
                                        List<String> permissions,
                                        ActivityLauncher launcher) {
        try {
            List<Pair<String, String>> params = new LinkedList<>();
            params.add(new Pair<>("client_id", appId));
            params.add(new Pair<>("scope", TextUtils.join(",", permissions)));
            params.add(new Pair<>("redirect_uri", redirectUri));
            params.add(new Pair<>("response_type", "token"));
            String authUrl = ShareUtils.buildUrl(PINTEREST_OAUTH_ENDPOINT, params);
            Intent intent = LoginActivity.intentForText(context, authUrl);
            // Without that browser package nothing is launched; ChromeNotInstalledException goes
            // to tokenSubject.a before tokenSubject.b() is returned.
            if (ShareUtils.isAppInstalled(context, "com.android.chrome")) {
                launcher.launch(intent, PDKCLIENT_REQUEST_CODE);
            } else {
                tokenSubject.a(new ChromeNotInstalledException(SocialNetwork.PINTEREST));
            }
            return tokenSubject.b();
        } catch (Exception e) {
            // An exception from building the URL or the intent is handed to e_2.E in place of the
            // tokenSubject value.
            return e_2.E(e);
        }
    }

    private Intent createOauthIntent(String appId, List<String> permissions) {
        // Targets the SDK OAuth activity by explicit class name, so launching throws
        // ActivityNotFoundException if the installed app lacks it; launchOauthIntent catches that.
        return new Intent()
                .setClassName("com.pinterest", "com.pinterest.sdk.PinterestOauthActivity")
                .putExtra(PDKCLIENT_EXTRA_APPID, appId)
                .putExtra(PDKCLIENT_EXTRA_APPNAME, "appName")
                .putExtra(PDKCLIENT_EXTRA_PERMISSIONS, TextUtils.join(",", permissions));
    }

    /**
     * Reads access_token from the redirect URL's query and URL-decodes it as UTF-8, keeping the
     * raw value if decoding throws. accessToken is set before tokenSubject.c is called. An error
     * parameter is only logged; failure comes from the missing token.
     */
    private void handleRedirect(String url) {
        boolean tokenReceived = false;
        if (!ShareUtils.isEmpty(url)) {
            final Uri uri = Uri.parse(url);
            if (uri.getQueryParameter("access_token") != null) {
                String token = uri.getQueryParameter("access_token");
                try {
                    token = URLDecoder.decode(token, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    LOGGER.warn("Encode error: {}", e);
                }

                accessToken = token;
                tokenSubject.c(token);
                tokenReceived = true;
            }

            // An error occurred.
            if (uri.getQueryParameter("error") != null) {
                String error = uri.getQueryParameter("error");
                LOGGER.warn("Authentication error: {}", error);
            }
        }

        // Failure is reported whenever this redirect carried no access token.
        if (!tokenReceived) {
            tokenSubject.a(new ShareException("Authentication failed: token is null"));
        }
    }

    private e_2<PinterestUserDto> fetchUser(String token) {
        // Looks up the current user for rememberUsernameAfterLogin and notifyLoginSuccess, with
        // executor passed to the call.
        return api.getUser()
                .P0(executor);
    }

    /**
     * Lets login pass fragment::startActivityForResult as a method reference, so the launch paths
     * take no Fragment and can be handed any launcher.
     */
    private interface ActivityLauncher {
        void launch(Intent intent, int requestCode);
    }
}
