// Stand-in for com.facebook.share.widget.ShareDialog (Facebook SDK): registerCallback goes by g, show by w,
// Mode by d_2. The SDK's dialog takes no AndroidX fragment, so it is opened on the fragment's activity,
// whose results the host forwards to the callback manager. Its constructor and show(content, mode) are
// looked up by reflection: their overloads name the pre-AndroidX support Fragment, which is not on the
// class path.
package d6;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.widget.ShareDialog;

public final class a_2 {
    private final ShareDialog real;

    public a_2(Fragment fragment) {
        try {
            real = ShareDialog.class.getConstructor(Activity.class).newInstance(fragment.requireActivity());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** registerCallback */
    public void g(s5.a_2 callbackManager, s5.b_2<a6.a_2> callback) {
        real.registerCallback(callbackManager.real, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                callback.onSuccess(new a6.a_2(result));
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
            ShareDialog.class.getMethod("show", ShareContent.class, ShareDialog.Mode.class)
                    .invoke(real, content.real, ShareDialog.Mode.valueOf(mode.name()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stands for ShareDialog.Mode. */
    public enum d_2 {
        AUTOMATIC, NATIVE, WEB, FEED
    }
}
