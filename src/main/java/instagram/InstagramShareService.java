/*
 * Shares one image or video to the Instagram app through an ACTION_SEND intent and reports the
 * outcome as a LoginResult stream. linkAccounts replaces the previous BehaviorSubject, launches
 * the intent and registers a lifecycle listener on the hosting fragment. Once that fragment has
 * been paused and then resumed, onShareFinished emits one InstagramShareResult and completes the
 * subject. Account state, login, logout and activity results are delegated to the ShareManager
 * singleton.
 */
package instagram;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.listener.ResultListener;
import app.social.ShareException;
import com.selnobex.eagle_eye.app.social.module.common.SharingRequest;
import com.selnobex.eagle_eye.app.social.module.instagram.entity.InstagramShareResult;

import subjects.BehaviorSubject;
import sharing.ShareError;
import sharing.ShareManager;
import sharing.ShareResult;

import social.login.LoginResult;
import social.login.SocialLoginController;
import social.login.SocialNetworkResults;
import social.login.UserSocialNetworkResult;

import reactive.Completable;
import reactive.Observable;

import java.util.List;

public class InstagramShareService implements SocialLoginController {

    /**
     * Result stream of the most recent linkAccounts call. It is null until the first call and
     * replaced on each call.
     */
    private BehaviorSubject<LoginResult> pendingResult;

    private void observeFragment(Fragment fragment) {
        FragmentDetachListener fragmentDetachListener = new FragmentDetachListener(
                fragment,
                this::onShareFinished);
        // Registered non-recursively (false), so only fragments held directly by the activity's
        // manager are reported. getActivity() must be non-null here.
        fragment.getActivity().getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentDetachListener, false);
    }

    /**
     * Returns false for a null context or a missing package. An installed but disabled package
     * also returns false, through info.enabled.
     */
    private boolean isInstagramInstalled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.instagram.android", 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isLoading() {
        return true;
    }

    @Override
    public boolean isAccountLinked() {
        return ShareManager.getInstance().isLoggedIn();
    }

    @Override
    public void reset() {
        ShareManager.getInstance().logOut();
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 140 is forwarded to ShareManager and reported as handled; every other
        // code returns false.
        if (requestCode == 140) {
            ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
            return true;
        }
        return false;
    }

    /**
     * Currently handles only 1 share request
     *
     * @param sharingRequests - only the first one is used
     */
    @Override
    public Observable<LoginResult> linkAccounts(Fragment activity, List<SharingRequest> sharingRequests) {
        // Completing the previous subject ends any earlier subscriber's stream, without a result,
        // before the new subject replaces it.
        if (pendingResult != null) {
            pendingResult.onComplete();
        }
        pendingResult = BehaviorSubject.create();

        if (!isInstagramInstalled(activity.getActivity())) {
            pendingResult.onError(new ShareException("Instagram not installed"));
        }

        // Throws IndexOutOfBoundsException when the list is empty.
        SharingRequest sharingRequest = sharingRequests.get(0);
        Intent intent = new Intent(Intent.ACTION_SEND);
        String type = SharingRequest.MediaType.IMAGE == sharingRequest.getType() ? "image/*" : "video/*";
        intent.setType(type);
        intent.setPackage("com.instagram.android");
        intent.putExtra(Intent.EXTRA_STREAM, sharingRequest.getFilePath());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
            // The listener is registered only after startActivity succeeds, so a failed launch
            // never reaches onShareFinished.
            observeFragment(activity);
        } catch (ActivityNotFoundException e) {
            pendingResult.onError(new ShareException("Instagram not installed"));
        }
        return pendingResult.asObservable();
    }

    public void onShareFinished() {
        // Guarded so a stream that is already completed never gets a second result.
        if (pendingResult != null && !pendingResult.isCompleted()) {
            pendingResult.onNext(new InstagramShareResult());
            pendingResult.onComplete();
        }
    }

    @Override
    public void onAuthResult(ResultListener loginResult) {
        ShareManager.getInstance().logIn(new ShareManager.Callback<ShareResult>() {
            @Override
            public void onSuccess(ShareResult shareResult) {
                loginResult.onItem(new UserSocialNetworkResult(shareResult.getData(), null));
            }

            @Override
            public void onError(ShareError shareError) {
                loginResult.onFailure(new ShareException(shareError));
            }
        });
    }

    @Override
    public Observable<SocialNetworkResults> observeUserResult() {
        return Observable.empty();
    }

    @Override
    public Completable getDisposables() {
        return Completable.complete();
    }

    private static class FragmentDetachListener extends FragmentManager.FragmentLifecycleCallbacks {

        private final DetachCallback callback;
        private final Fragment fragment;

        private boolean fragmentAdded;

        FragmentDetachListener(Fragment fragment, DetachCallback callback) {
            this.fragment = fragment;
            this.callback = callback;
        }

        @Override
        public void onFragmentPaused(FragmentManager fragmentManager, Fragment f) {
            // Compares references, so only the fragment passed to linkAccounts is tracked. Its
            // pause sets fragmentAdded, so the next resume counts as a return.
            if (fragment == f){
                fragmentAdded = true;
            }
        }

        @Override
        public void onFragmentResumed(FragmentManager fragmentManager, Fragment f) {
            // Because an earlier pause is required, a resume that happens before the fragment is
            // left is ignored. The listener unregisters itself before calling back, so the
            // callback fires at most once per registration.
            if (fragment == f && fragmentAdded) {
                fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                callback.onFragmentRemoved();
            }
        }

        private interface DetachCallback {

            void onFragmentRemoved();
        }
    }
}
