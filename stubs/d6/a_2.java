package d6;

import androidx.fragment.app.Fragment;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;

/**
 * Stands for com.facebook.share.widget.ShareDialog (Facebook SDK); d_2 for its Mode. The served
 * dialog (which takes no AndroidX fragment) is opened on the fragment's activity.
 */
public class a_2 {
    private final ShareDialog real;

    public a_2(Fragment fragment) {
        // Found by reflection: javac cannot choose among the served overloads without the
        // support-library Fragment that one of them names.
        try {
            real = ShareDialog.class.getConstructor(android.app.Activity.class).newInstance(fragment.requireActivity());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
                callback.a(new s5.d_2(error));
            }
        });
    }

    /** show */
    public void w(c6.h_2 content, d_2 mode) {
        try {
            ShareDialog.class.getMethod("show", com.facebook.share.model.ShareContent.class, ShareDialog.Mode.class)
                    .invoke(real, content.real, ShareDialog.Mode.valueOf(mode.name()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
