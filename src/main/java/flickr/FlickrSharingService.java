/*
 * Connects a Flickr account over OAuth 1 and uploads files to it, optionally into galleries.
 * login() gets a request token, saves it to preferences and opens the authorize URL in
 * LoginActivity; handleActivityResult() then trades the returned verifier plus that saved request
 * token for an access token, saves it with the username and reports through loginEmitter, so the
 * two calls must come in that order. The access token lives in a SharedPreferences file per
 * consumer key, is applied to oauthService at construction and after login, and is cleared by
 * reset(). uploadFiles() sends each file through uploader and then into its gallery.
 */
package flickr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.URLUtil;

import androidx.fragment.app.Fragment;

import com.flickr4java.flickr.auth.Permission;
import com.flickr4java.flickr.uploader.UploaderResponse;
import com.github.scribejava.core.model.OAuth1RequestToken;
import com.github.scribejava.core.model.OAuth1Token;
import com.selnobex.eagle_eye.app.social.module.common.LoginActivity;
import com.selnobex.eagle_eye.app.social.module.common.SharingRequest;
import com.selnobex.eagle_eye.app.social.module.flickr.entity.FlickrLoginResult;
import com.selnobex.eagle_eye.app.social.module.flickr.entity.FlickrShareResult;
import com.selnobex.eagle_eye.app.social.module.flickr.entity.FlickrSharingRequest;
import com.selnobex.eagle_eye.app.social.module.flickr.entity.FlickrUploadException;

import app.listener.ResultListener;
import app.progress2.UploadManager;
import app.resids.StringResIds;
import app.social.ShareException;
import app.social.ShareUtils;
import app.social.SocialNetwork;

import rx.functions.Action1;
import social.login.ChromeNotInstalledException;
import social.login.LoginResult;
import social.login.SocialLoginController;
import social.login.SocialNetworkResults;
import social.login.UserSocialNetworkResult;

import j6.g_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import flickr2.FlickrRestTransport;
import flickr2.FlickrUploader;

import lo.a_2;

import no.b_2;

import xn.h_2;
import xn.i_2;

public class FlickrSharingService implements SocialLoginController {

	/**
	 * Passed to startActivityForResult in startLogin; handleActivityResult treats a result as the
	 * OAuth callback only when it carries this same code.
	 */
	private static final int REQ_CODE_OAUTH = 444;

	private static final String PREFERENCE_NAME_PREFIX = "OAuth_";

	private static final String PREFERENCE_ACCESS_TOKEN = "access_token";
	private static final String PREFERENCE_ACCESS_TOKEN_SECRET = "access_token_secret";

	/**
	 * The request token saved during login is read back by exchangeAccessToken, so it has to stay
	 * in preferences until the browser result arrives.
	 */
	private static final String PREFERENCE_REQUEST_TOKEN = "request_token";
	private static final String PREFERENCE_REQUEST_TOKEN_SECRET = "request_token_secret";

	/**
	 * A cached username lets onAuthResult answer without a network call.
	 */
	private static final String PREFERENCE_OAUTH_USERNAME = "oauth_username";

	/**
	 * WRITE is both requested in the authorize URL and set on every credentials object that
	 * toCredentials builds.
	 */
	private final Permission apiConfig = Permission.WRITE;

	private final j6.a_2 oauthService;

	private final FlickrRestTransport httpClient;

	private final FlickrUploader uploader;

	private final SharedPreferences prefs;

	private final Context context;

	/**
	 * Built by a_2.b from a single-thread executor owned by this instance; the chains below pass
	 * it to P0, i0, v or w.
	 */
	private final h_2 scheduler = a_2.b(Executors.newSingleThreadExecutor());

	/**
	 * Replaced on every login(); handleActivityResult, startLogin, emitResult and emitError all
	 * report into whichever emitter is current, so a result only reaches the most recent login.
	 */
	private b_2<l6.a_2> loginEmitter;

	public FlickrSharingService(Context context, UploadManager uploadManager) {
		// All fields are final, so every one is assigned inside this try; restoreSession runs last
		// because it reads prefs and configures oauthService.
		try {
			this.context = context;
			ApplicationInfo app = context.getPackageManager()
										 .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Consumer key and secret come from the app's manifest meta-data.
			String key = String.valueOf(app.metaData.get("com.selnobex.eagle_eye.app.social.module.flickr.CUSTOMER_KEY"));
			String secret = String.valueOf(app.metaData.get("com.selnobex.eagle_eye.app.social.module.flickr.CUSTOMER_SECRET_KEY"));
			// The file name joins the prefix, the simple class name and the key, e.g. key abc
			// gives OAuth_FlickrSharingService_abc, so each consumer key keeps its own tokens.
			this.prefs = context.getSharedPreferences(PREFERENCE_NAME_PREFIX + FlickrSharingService.class.getSimpleName()
					                                          + "_" + key, Context.MODE_PRIVATE);
			this.httpClient = new FlickrRestTransport(uploadManager, "up.flickr.com");
			httpClient.i(UploaderResponse.class);
			this.uploader = new FlickrUploader(key, secret, httpClient);
			this.oauthService = new j6.a_2(key, secret, new j6.e_2());
			j6.a_2.i = false;
			restoreSession(oauthService);
		} catch (PackageManager.NameNotFoundException e) {
			// Only a NameNotFoundException for this app's own package lands here; it is rethrown
			// unchecked.
			throw new IllegalStateException("Flickr CUSTOMER_KEY and/or CUSTOMER_SECRET_KEY is not found");
		}
	}

	public void login(final Fragment fragment, final ResultListener listener) {
		// A login already in progress has d() called on its emitter before a new emitter replaces
		// it.
		if (loginEmitter != null) {
			loginEmitter.d();
		}
		loginEmitter = b_2.m1();
		// The callback handed to the request-token call comes from a string resource, so the
		// redirect target is configured there.
		final String callback = fragment.getString(StringResIds.stringIdFirst);
		// Steps in order: requestToken, saveRequestToken so the later callback can find it,
		// getAuthorizeUrl, startLoginFlow on the fragment, then the listener gets a
		// FlickrLoginResult or a ShareException wrapping the error.
		xn.e_2.R(() -> requestToken(callback))
				.z(this::saveRequestToken)
				.b0(this::getAuthorizeUrl)
				.i0(zn.a_2.c())
				.P0(scheduler)
				.I(authorizeUrl -> startLoginFlow(fragment, authorizeUrl))
				.K0(user -> emitLoginResult(listener, user)
						, error -> emitLoginError(listener, error));
	}

	@Override
	public boolean isConnected() {
		// Returns true unconditionally, as does isLoading; link state itself comes from
		// isAccountLinked.
		return true;
	}

	@Override
	public boolean isLoading() {
		return true;
	}

	public xn.e_2<LoginResult> uploadFiles(final List<FlickrSharingRequest> files) {
		// One map per call links each local gallery id to the remote gallery created for it, so
		// files in the same batch share a gallery but separate calls never do.
		final Map<String, String> galleryMapping = new HashMap<>();
		// Reads the stored access token, passes it to postRequestToken as credentials, uploads the
		// batch, and ends with a FlickrShareResult that does not carry the photo ids.
		return xn.e_2.R(this::loadAccessToken)
						 .z(this::postRequestToken)
						 .I(requestToken -> uploadBatch(files, galleryMapping, requestToken))
						 .P0(scheduler)
						 .b0(FlickrSharingService::buildShareResult);
	}

	@Override
	public boolean handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
		switch (requestCode) {
			case REQ_CODE_OAUTH:
				// A canceled result or one without data goes to the else branch and fails the
				// current login.
				if (resultCode == Activity.RESULT_OK && data != null) {
					// The verifier is the oauth_verifier query parameter of the result's data URI.
					final String otoken = data.getData().getQueryParameter("oauth_verifier");
					// Exchanges the verifier with the stored request token, persists the access
					// token, turns it into credentials set on oauthService and passed to
					// postAccessEvent, loads the user, caches the username, then completes or
					// fails loginEmitter.
					fetchAccessToken(otoken).z(this::saveAccessToken)
											.b0(this::toCredentials)
											.z(oauthService::f)
											.z(FlickrSharingService::postAccessEvent)
											.I(this::fetchUserAfterAuth)
											.z(this::onUserLoaded)
											.i0(zn.a_2.c())
											.P0(scheduler)
											.K0(this::emitResult, this::emitError);
				} else {
					loginEmitter.a(new IllegalArgumentException("Cannot handle Flickr auth result, result code: " + resultCode));
				}
				// Returns true for this request code whether or not the login succeeded; any other
				// code returns false so the result is left to other handlers.
				return true;
			default:
				return false;
		}
	}

	/**
	 * Identical to onUserFetched: persists the user's a() so later onAuthResult calls find it in
	 * preferences.
	 */
	private void onUserLoaded(final l6.a_2 user) {
		saveUsername(user.a());
	}

	private void emitResult(l6.a_2 r) {
		loginEmitter.c(r);
	}

	private void emitError(Throwable e) {
		loginEmitter.a(e);
	}

	/**
	 * Receives credentials from both the login chain and applyToken, including null when reset
	 * clears the token.
	 */
	private static void postAccessEvent(k6.a_2 c) {
		g_2.b().c(c);
	}

	private static void putRequestToken(OAuth1RequestToken token, SharedPreferences.Editor editor) {
		editor.putString(PREFERENCE_REQUEST_TOKEN, token.getToken())
			  .putString(PREFERENCE_REQUEST_TOKEN_SECRET, token.getTokenSecret());
	}

	private static void putUsername(String value, SharedPreferences.Editor editor) {
		editor.putString(PREFERENCE_OAUTH_USERNAME, value);
	}

	private static void putAccessToken(OAuth1Token token, SharedPreferences.Editor editor) {
		editor.putString(PREFERENCE_ACCESS_TOKEN, token.getToken())
			  .putString(PREFERENCE_ACCESS_TOKEN_SECRET, token.getTokenSecret());
	}

	/**
	 * Converts the token to credentials and hands them to g_2.b().c, the same call postAccessEvent
	 * makes.
	 */
	private void postRequestToken(OAuth1RequestToken token) {
		g_2.b().c(toCredentials(token));
	}

	/**
	 * Needs the request token saved by login; with the verifier both go to oauthService.b().a.
	 */
	private OAuth1Token exchangeAccessToken(String verifier) throws Exception {
		final OAuth1RequestToken rtoken = loadRequestToken();
		return oauthService.b().a(rtoken, verifier);
	}

	private l6.a_2 fetchCurrentUser() throws Exception {
		return oauthService.d().a();
	}

	private i_2<String> createUploadForPair(Map<String, String> galleryMapping, Pair<FlickrSharingRequest.Gallery, String>
			pair) {
		return createUploadSingle(galleryMapping, pair);
	}

	/**
	 * Wraps user.a() in a UserSocialNetworkResult, whereas emitLoginResult wraps it in a
	 * FlickrLoginResult.
	 */
	private static void emitUserInfo(ResultListener l, l6.a_2 user) {
		l.onItem(new UserSocialNetworkResult(user.a(), null));
	}

	private static void emitUserError(ResultListener l, final Throwable e) {
		l.onFailure(new ShareException(e));
	}

	private OAuth1RequestToken requestToken(String callback) throws Exception {
		return oauthService.b().c(callback);
	}

	private String getAuthorizeUrl(OAuth1RequestToken requestToken) {
		return oauthService.b().b(requestToken, apiConfig);
	}

	private static void emitLoginResult(ResultListener l, final l6.a_2 user) {
		l.onItem(new FlickrLoginResult(user.a()));
	}

	private static void emitLoginError(ResultListener l, final Throwable e) {
		l.onFailure(new ShareException(e));
	}

	private n6.b_2 fetchGalleryList(l6.a_2 user) throws Exception {
		return oauthService.c().c(user.getId());
	}

	private xn.e_2<n6.b_2> fetchGalleriesFor(l6.a_2 user) {
		return xn.e_2.R(() -> fetchGalleryList(user));
	}

	/**
	 * The user is fetched from oauthService, which by this step already holds the credentials set
	 * earlier in the chain.
	 */
	private xn.e_2<l6.a_2> fetchUserAfterAuth(k6.a_2 c) {
		return fetchUserAccount();
	}

	private xn.e_2<l6.a_2> fetchUserAccount() {
		return xn.e_2.R(this::fetchUserFromService);
	}

	private static xn.e_2<n6.a_2> flattenGalleries(n6.b_2 galleryList) {
		return xn.e_2.P(galleryList.a());
	}

	@Override
	public xn.e_2<SocialNetworkResults> observeUserResult() {
		// Current user, then that user's gallery list, then each gallery as a SocialNetworkItem of
		// its a() and b(), gathered by c1 and wrapped in SocialNetworkResults.
		return xn.e_2.R(this::fetchCurrentUser)
						 .I(this::fetchGalleriesFor)
						 .I(FlickrSharingService::flattenGalleries)
						 .b0(FlickrSharingService::toGalleryItem)
						 .c1()
						 .b0(SocialNetworkResults::new)
						 .P0(scheduler);
	}

	@Override
	public boolean isAccountLinked() {
		// Linked only when oauthService.a() exists and both its a() and b() are non-empty;
		// TextUtils.isEmpty counts both null and the empty string as empty.
		return oauthService.a() != null
				       && !TextUtils.isEmpty(oauthService.a()
													 .a()) && !TextUtils.isEmpty(oauthService.a()
																							 .b());
	}

	@Override
	public void onAuthResult(final ResultListener listener) {
		// Three outcomes: linked with a cached username answers at once, linked without one
		// fetches the user and caches the name first, and unlinked fails with a ShareException.
		if (isAccountLinked()) {
			final String username = loadUsername();
			if (username != null) {
				listener.onItem(new UserSocialNetworkResult(username, null));
			} else {
				fetchUserAccount().z(this::onUserFetched)
								  .i0(zn.a_2.c())
								  .P0(scheduler)
								  .K0(user -> emitUserInfo(listener, user)
										  , error -> emitUserError(listener, error));
			}
		} else {
			listener.onFailure(new ShareException("You are not logged in"));
		}
	}

	@Override
	public void reset() {
		// Clears the in-memory token first, then removes the two access-token keys; the
		// request-token and username keys stay in preferences.
		applyToken(oauthService, null);
		clearTokens();
	}

	private static void clearAccessToken(SharedPreferences.Editor editor) {
		editor.remove(PREFERENCE_ACCESS_TOKEN);
		editor.remove(PREFERENCE_ACCESS_TOKEN_SECRET);
	}

	private void onUserFetched(l6.a_2 user) {
		saveUsername(user.a());
	}

	private static SocialNetworkResults.SocialNetworkItem toGalleryItem(n6.a_2 gallery) {
		return new SocialNetworkResults.SocialNetworkItem(gallery.a(), gallery.b());
	}

	private xn.e_2<l6.a_2> startLogin(Fragment fragment, String url) {
		// Login requires the Chrome package; without it the emitter gets
		// ChromeNotInstalledException and no activity is started.
		if (ShareUtils.isAppInstalled(fragment.getContext(), "com.android.chrome")) {
			fragment.startActivityForResult(LoginActivity.intentForText(fragment.getActivity(), url), REQ_CODE_OAUTH);
		} else {
			loginEmitter.a(new ChromeNotInstalledException(SocialNetwork.FLICKR));
		}
		// Either way the caller gets loginEmitter.b(); the user itself arrives later through
		// handleActivityResult.
		return loginEmitter.b();
	}

	// The login screen has to be opened on the main thread
	private xn.e_2<l6.a_2> startLoginFlow(Fragment fragment, String url) {
		return startLogin(fragment, url).P0(zn.a_2.c());
	}

	private xn.e_2<List<String>> uploadBatch
			(List<FlickrSharingRequest> files, Map<String, String> galleryMapping, OAuth1RequestToken token) {
		// Each file goes through uploadFile, each resulting gallery and photo pair goes through
		// createUploadForPair, and c1 gathers the photo ids.
		return xn.e_2.P(files)
						 .I(this::uploadFile)
						 .N(pair -> createUploadForPair(galleryMapping, pair))
						 .c1();
	}

	@Override
	public xn.e_2<LoginResult> linkAccounts(Fragment fragment, List<SharingRequest> files) {
		final List<FlickrSharingRequest> flickrSharingRequests = new ArrayList<>();
		// Only the file path and type carry over into each FlickrSharingRequest.
		for (SharingRequest file : files) {
			flickrSharingRequests.add(new FlickrSharingRequest(file.getFilePath(), file.getType()));
		}
		return uploadFiles(flickrSharingRequests);
	}

	@Override
	public xn.b_2 getDisposables() {
		// Wraps fetchAccountInfo, the same oauthService.d().a() call that fetchCurrentUser makes,
		// and passes the scheduler to w.
		return xn.b_2.m(this::fetchAccountInfo)
						  .w(scheduler);
	}

	private static LoginResult buildShareResult(List<String> photoIds) {
		return new FlickrShareResult();
	}

	private l6.a_2 fetchUserFromService() throws Exception {
		return oauthService.d().a();
	}

	private xn.e_2<String> mapUploadError(Throwable e) {
		// Only j6.b_2 errors are translated; every other throwable is passed on unchanged.
		if (e instanceof j6.b_2) {
			return xn.e_2.E(toUploadException((j6.b_2) e));
		} else {
			return xn.e_2.E(e);
		}
	}

	private Exception toUploadException(j6.b_2 e) {
		try {
			// e.a() has to parse as an int: "5" gives FlickrUploadException(5, e.b()), while "abc"
			// falls into the catch and the original exception is returned.
			int code = Integer.parseInt(e.a());
			return new FlickrUploadException(code, e.b());
		} catch (NumberFormatException nfe) {
			return e;
		}
	}

	/**
	 * Raw Pair whose first element is null when the request has no gallery, which uploadOrReuse
	 * checks before casting.
	 */
	private static Pair pairWithGallery(final FlickrSharingRequest request, final String photoId) {
		return Pair.create(request.getGallery(), photoId);
	}

	private xn.e_2<Pair<FlickrSharingRequest.Gallery, String>> uploadFile(final FlickrSharingRequest job) {
		final Uri uri = job.getFilePath();
		InputStream is;
		final r6.b_2 parameters = new r6.b_2();
		// The stream is opened before any upload, so a missing file ends this file's stream with
		// the FileNotFoundException and nothing is sent.
		try {
			is = openStream(uri);
		} catch (FileNotFoundException e) {
			return xn.e_2.E(e);
		}
		// Name and MIME type are both derived from the URI text by ShareUtils.
		parameters.p(ShareUtils.getFileName(uri.toString()));
		parameters.o(ShareUtils.getMimeType(uri.toString()));
		return uploader.upload(uri, is, parameters)
					   .o0(this::mapUploadError)
					   .b0(photoId -> pairWithGallery(job, photoId));
	}

	private k6.a_2 toCredentials(OAuth1Token token) {
		// Null passes through as null, which reset relies on through applyToken.
		if (token == null) {
			return null;
		} else {
			k6.a_2 credentials = new k6.a_2();
			credentials.c(apiConfig);
			credentials.d(token.getToken());
			credentials.e(token.getTokenSecret());
			return credentials;
		}
	}

	private void applyToken(j6.a_2 service, k6.a_2 token) {
		// Sets the credentials on the service synchronously, then hands the same value, null
		// included, to postAccessEvent through W, i0(scheduler) and J0.
		service.f(token);

		xn.e_2.W(token)
				  .i0(scheduler)
				  .J0(FlickrSharingService::postAccessEvent);
	}

	private InputStream openStream(Uri uri) throws FileNotFoundException {
		if (URLUtil.isContentUrl(uri.toString())) {
			return context.getContentResolver()
						  .openInputStream(uri);
		} else {
			return new FileInputStream(new File(uri.getPath()));
		}
	}

	private void restoreSession(final j6.a_2 service) {
		final OAuth1RequestToken token = loadAccessToken();
		// Only when both access-token keys exist is anything applied to the service.
		if (token != null) {
			applyToken(service, toCredentials(token));
		}
	}

	private OAuth1RequestToken loadAccessToken() {
		final String accessToken = prefs.getString(PREFERENCE_ACCESS_TOKEN, null);
		final String accessTokenSecret = prefs.getString(PREFERENCE_ACCESS_TOKEN_SECRET, null);
		// Returns null if either key is missing; the access-token pair is held in an
		// OAuth1RequestToken, which toCredentials accepts because it extends OAuth1Token.
		return accessToken != null && accessTokenSecret != null ? new OAuth1RequestToken
				(accessToken, accessTokenSecret) : null;
	}

	private OAuth1RequestToken loadRequestToken() {
		final String requestToken = prefs.getString(PREFERENCE_REQUEST_TOKEN, null);
		final String requestTokenSecret = prefs.getString(PREFERENCE_REQUEST_TOKEN_SECRET, null);
		return requestToken != null && requestTokenSecret != null ? new OAuth1RequestToken(requestToken,
																						   requestTokenSecret) : null;
	}

	private String loadUsername() {
		return prefs.getString(PREFERENCE_OAUTH_USERNAME, null);
	}

	private void saveRequestToken(OAuth1RequestToken token) {
		editPreferences(editor -> putRequestToken(token, editor));
	}

	private void saveAccessToken(OAuth1Token token) {
		editPreferences(editor -> putAccessToken(token, editor));
	}

	private void saveUsername(String value) {
		editPreferences(editor -> putUsername(value, editor));
	}

	private void clearTokens() {
		editPreferences(FlickrSharingService::clearAccessToken);
	}

	/**
	 * Each save opens its own editor and ends with apply(), which updates the in-memory
	 * preferences at once and writes to disk asynchronously.
	 */
	private void editPreferences(Action1<SharedPreferences.Editor> editAction) {
		SharedPreferences.Editor editor = prefs.edit();
		editAction.call(editor);
		editor.apply();
	}

	private i_2<String> createUploadSingle(final Map<String, String> galleryMapping,
											  final Pair<FlickrSharingRequest.Gallery, String> uploadResult) {
		// Wraps uploadOrReuse in i_2.k and passes the scheduler to v; galleryMapping is read and
		// written only inside uploadOrReuse.
		return i_2.k(() -> uploadOrReuse(uploadResult, galleryMapping))
					 .v(scheduler);
	}

	private xn.e_2<OAuth1Token> fetchAccessToken(final String verifier) {
		return xn.e_2.R(() -> exchangeAccessToken(verifier));
	}

	/**
	 * Example: photos p1 and p2 both in local gallery L named Trip. For p1, L is not mapped yet,
	 * so createGallery("Trip", p1) returns G and L maps to G. For p2, L is found, so p2 is added
	 * to G. Every branch returns the photo id.
	 */
	private String uploadOrReuse(final Pair uploadResponse, final Map<String, String> galleryMapping) throws Exception {
		final Object maybeGallery = uploadResponse.first;
		if (maybeGallery != null) {
			final FlickrSharingRequest.Gallery gallery = (FlickrSharingRequest.Gallery) maybeGallery;
			if (gallery.isLocalGallery()) {
				if (galleryMapping.containsKey(gallery.getGalleryId())) {
					return addToGallery(galleryMapping.get(gallery.getGalleryId()), (String) uploadResponse.second);
				} else {
					// The first photo of a new local gallery is given to createGallery, so it is
					// not added a second time with addToGallery.
					String newGalleryId = createGallery(gallery.getGalleryName(), (String) uploadResponse.second);
					galleryMapping.put(gallery.getGalleryId(), newGalleryId);
					return (String) uploadResponse.second;
				}
			} else {
				// A gallery that is not local already has a remote id, so the photo is added to it
				// directly.
				return addToGallery(gallery.getGalleryId(), (String) uploadResponse.second);
			}
		} else {
			// No gallery: the photo id is returned as is.
			return (String) uploadResponse.second;
		}
	}

	private String createGallery(String name, String photoId) throws j6.b_2 {
		n6.a_2 newGallery = oauthService.c().b(name, null, photoId);
		// Returns the key of a SocialNetworkItem built from the new gallery's a() and b(), the
		// same shape toGalleryItem builds for listed galleries.
		return new SocialNetworkResults.SocialNetworkItem(newGallery.a(), newGallery.b()).getKey();
	}

	private String addToGallery(final String id, final String photoId) throws j6.b_2 {
		oauthService.c().a(id, photoId);
		// Returns the photo id so that every branch of uploadOrReuse yields one.
		return photoId;
	}

	private Object fetchAccountInfo() throws Exception {
		return oauthService.d().a();
	}
}
