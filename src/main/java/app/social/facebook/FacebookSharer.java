/*
 * Shares image or video files to Facebook and reads the logged-in user's profile from the SDK's
 * current access token. linkAccounts turns each SharingRequest into a media item, gathers the
 * items into share content and opens a share dialog whose callback reports into the emitter the
 * caller gets back. That callback is registered on callbackManager, and handleActivityResult is
 * the only member that passes activity results to that instance.
 */
package app.social.facebook;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import c6.g_2;
import c6.s_2;
import c6.v_2;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.selnobex.eagle_eye.app.social.module.common.SharingRequest;
import com.selnobex.eagle_eye.app.social.module.facebook.entity.FacebookShareResult;

import social.login.SocialLoginController;
import social.login.LoginResult;
import social.login.SocialNetworkResults;
import social.login.UserSocialNetworkResult;

import app.listener.ResultListener;

import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import s5.b_2;

import app.social.ShareException;

import xn.h_2;

public class FacebookSharer implements SocialLoginController {

  private final h_2 ioScheduler = lo.a_2.b(Executors.newSingleThreadExecutor());
  private s5.a_2 callbackManager = s5.a_2.a_3.a();

  /**
   * Create callback which will forward the emission of event emitter to the given one.
   *
   * @param emitter to be used for emission its event emitter events.
   * @return created callback.
   */
  private b_2<a6.a_2> createShareCallback(no.b_2<LoginResult> emitter) {
    // Failure and cancel both pass a ShareException to emitter.a, the cancel one with a fixed
    // message; success passes a FacebookShareResult built from result.a() to emitter.c, then calls
    // emitter.d.
    return new b_2<a6.a_2>() {
      @Override
      public void a(final FacebookException error) {
        emitter.a(new ShareException(error));
      }

      @Override
      public void onSuccess(final a6.a_2 result) {
        emitter.c(new FacebookShareResult(result.a()));
        emitter.d();
      }

      @Override
      public void onCancel() {
        emitter.a(new ShareException("Share is canceled"));
      }
    };
  }

  private g_2 toMedia(final SharingRequest sharingRequest) {
    g_2 media = null;
    // IMAGE paths go through s_2's builder and VIDEO paths through v_2's; a type matching neither
    // case returns null.
    switch (sharingRequest.getType()) {
      case IMAGE:
        media = new s_2.b_2().q(sharingRequest.getFilePath()).i();
        break;
      case VIDEO:
        media = new v_2.b_2().i(sharingRequest.getFilePath()).f();
        break;
    }
    return media;
  }

  private c6.h_2 buildContent(final List<g_2> shareItems) {
    return new c6.h_2.b_2().n(shareItems).p();
  }

  private void showShareDialog(Fragment fragment, no.b_2<LoginResult> emitter,
      c6.h_2 shareContent) {
    // Each call makes a new controller and registers a new callback, bound to this call's emitter,
    // on the shared callbackManager before w receives the content.
    d6.a_2 controller = new d6.a_2(fragment);
    controller.g(callbackManager, createShareCallback(emitter));
    controller.w(shareContent, d6.a_2.d_2.AUTOMATIC);
  }

  @Override public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    return callbackManager.a(requestCode, resultCode, data);
  }

  @Override public boolean isLoading() {
    return true;
  }

  @Override public boolean isConnected() {
    return false;
  }

  @Override public xn.b_2 getDisposables() {
    return xn.b_2.d();
  }

  @Override public void reset() {
    LoginManager.getInstance().logOut();
  }

  private static void emitUserProfile(final ResultListener resultListener, final JSONObject object,
      final GraphResponse response) {
    try {
      // A missing "name" or "email" field makes getString throw JSONException, which goes to
      // onFailure instead of onItem.
      resultListener.onItem(new UserSocialNetworkResult(
          object.getString("name"),
          object.getString("email")
      ));
    } catch (JSONException e) {
      resultListener.onFailure(new ShareException(e));
    }
  }

  @Override public void onAuthResult(final ResultListener resultListener) {
    // executeAsync means emitUserProfile reports after this method returns; without a usable token
    // the failure is reported at once.
    if (isAccountLinked()) {
      GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
          (object, response) -> emitUserProfile(resultListener, object,
              response)).executeAsync();
    } else {
      resultListener.onFailure(new ShareException("You are not logged in"));
    }
  }

  @Override public xn.e_2<SocialNetworkResults> observeUserResult() {
    return xn.e_2.D();
  }

  @Override public boolean isAccountLinked() {
    final AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
    // A present but expired token counts as not linked.
    return currentAccessToken != null && !currentAccessToken.isExpired();
  }

  private static void emitError(no.b_2<LoginResult> emitter, Throwable throwable) {
    emitter.a(new ShareException(throwable));
  }

  @Override public xn.e_2<LoginResult> linkAccounts(final Fragment fragment,
      final List<SharingRequest> sharingRequests) {
    final no.b_2<LoginResult> emitter = no.b_2.m1();

    // Each request goes through toMedia, the media end up in the List that buildContent takes, and
    // the content goes to showShareDialog; a throwable goes to emitError instead.
    xn.e_2.W(sharingRequests)
        .i0(zn.a_2.c())
        .P0(ioScheduler)
        .I(xn.e_2::P)
        .b0(this::toMedia)
        .c1()
        .b0(this::buildContent)
        .K0(shareContent -> showShareDialog(fragment, emitter, shareContent),
            throwable -> emitError(emitter, throwable));

    // The caller gets emitter.b() right away; the outcome arrives later through the dialog
    // callback or emitError.
    return emitter.b();
  }
}
