package d6;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Stands for com.facebook.share.widget.ShareDialog (Facebook SDK) as an AndroidX app is built with it (its fragment
 * constructor takes the AndroidX fragment, and the Facebook app's answer comes back to that fragment); d_2 for its
 * Mode. The served dialog takes a platform fragment only: a headless one (ResultRelay) starts the hand-over and hands
 * its result on to the given fragment. The dialog is made and shown on the main thread, as its fragment needs.
 */
public class a_2 {
    private final ShareDialog real;

    public a_2(Fragment fragment) {
        // Found by reflection: javac cannot choose among the served overloads without the
        // support-library Fragment that one of them names.
        real = onMain(() -> ShareDialog.class.getConstructor(android.app.Fragment.class)
                .newInstance(ResultRelay.of(fragment)));
    }

    public enum d_2 {
        AUTOMATIC, NATIVE, WEB, FEED
    }

    /** registerCallback */
    public void g(s5.a_2 callbackManager, s5.b_2<a6.a_2> callback) {
        real.registerCallback(callbackManager.real, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                callback.onSuccess(new a6.a_2(result.getPostId()));
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                callback.a(new FacebookException(error));
            }
        });
    }

    /** show */
    public void w(c6.h_2 content, d_2 mode) {
        onMain(() -> ShareDialog.class.getMethod("show", com.facebook.share.model.ShareContent.class, ShareDialog.Mode.class)
                .invoke(real, content.real, ShareDialog.Mode.valueOf(mode.name())));
    }

    private static <T> T onMain(Callable<T> call) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return call.call();
            }
            FutureTask<T> task = new FutureTask<>(call);
            new Handler(Looper.getMainLooper()).post(task);
            return task.get();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause() instanceof java.lang.reflect.InvocationTargetException ? e.getCause().getCause() : e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The headless platform fragment the served dialog starts the Facebook app from; hands the answer on. */
    public static class ResultRelay extends android.app.Fragment {
        private Fragment target;

        static ResultRelay of(Fragment target) {
            android.app.FragmentManager fragments = target.requireActivity().getFragmentManager();
            String tag = "facebook-share-" + target.getClass().getName();
            ResultRelay relay = (ResultRelay) fragments.findFragmentByTag(tag);
            if (relay == null) {
                relay = new ResultRelay();
                fragments.beginTransaction().add(relay, tag).commitNow();
            }
            relay.target = target;
            return relay;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (target != null) {
                target.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
