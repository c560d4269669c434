/*
 * Contract for a social login helper. Callers query connected, linked and loading state, call
 * reset, register a ResultListener and forward activity results. They also obtain xn.e_2 values of
 * SocialNetworkResults, or of LoginResult from linkAccounts for a Fragment and SharingRequests.
 */
package social.login;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.listener.ResultListener;

import com.selnobex.eagle_eye.app.social.module.common.SharingRequest;

import java.util.List;

import xn.b_2;
import xn.e_2;

public interface SocialLoginController {

    boolean isConnected();

    boolean isAccountLinked();

    boolean isLoading();

    void reset();

    void onAuthResult(ResultListener l);

    boolean handleActivityResult(int requestCode, int resultCode, Intent intent);

    b_2 getDisposables();

    e_2<SocialNetworkResults> observeUserResult();

    e_2<LoginResult> linkAccounts(Fragment fragment, List<SharingRequest> sharingRequests);

}
