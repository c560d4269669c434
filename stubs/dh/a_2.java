// Stand-in for com.bumptech.glide.request.target.CustomTarget (Glide 4.12): extends it; j() is
// onResourceReady.
package dh;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class a_2<R> extends CustomTarget<R> {

    public abstract void j(R resource, z2.b_2<? super R> transition);

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void onResourceReady(R resource, Transition<? super R> transition) {
        j(resource, (z2.b_2) z2.b_2.of((Transition) transition));
    }

    /**
     * Clearing does nothing here, whereas Glide's CustomTarget leaves onLoadCleared abstract for
     * each subclass to fill.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
