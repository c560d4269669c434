// Stand-in for com.bumptech.glide.request.target.Target (Glide 4.12): extends it; of() hands a
// real target on.
package y2;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public interface h_2<R> extends Target<R> {

    static <R> h_2<R> of(final com.bumptech.glide.request.target.Target<R> t) {
        if (t == null || t instanceof h_2) {
            return (h_2<R>) t;
        }
        return new h_2<R>() {
            @Override public void onLoadStarted(Drawable placeholder) { t.onLoadStarted(placeholder); }
            @Override public void onLoadFailed(Drawable errorDrawable) { t.onLoadFailed(errorDrawable); }
            @Override public void onResourceReady(R resource, Transition<? super R> transition) { t.onResourceReady(resource, transition); }
            @Override public void onLoadCleared(Drawable placeholder) { t.onLoadCleared(placeholder); }
            @Override public void getSize(SizeReadyCallback cb) { t.getSize(cb); }
            @Override public void removeCallback(SizeReadyCallback cb) { t.removeCallback(cb); }
            @Override public void setRequest(Request request) { t.setRequest(request); }
            @Override public Request getRequest() { return t.getRequest(); }
            @Override public void onStart() { t.onStart(); }
            @Override public void onStop() { t.onStop(); }
            @Override public void onDestroy() { t.onDestroy(); }
        };
    }
}
