// Stand-in for com.bumptech.glide.request.RequestListener (Glide 4.12), as ThumbnailManager names
// it: extends it; e() is onLoadFailed and g() onResourceReady. x2.f_2 builds on it.
package x2;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public interface ThumbnailListener<R> extends RequestListener<R> {

    boolean e(g2.GlideException e, Object model, Target<R> target, boolean isFirstResource);

    boolean g(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource);

    @Override
    default boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model,
            com.bumptech.glide.request.target.Target<R> target, boolean isFirstResource) {
        // Glide's RequestListener leaves onLoadFailed abstract; this stub adds a default that
        // forwards it to e.
        return e(g2.p_2.of(e), model, y2.h_2.of(target), isFirstResource);
    }

    @Override
    default boolean onResourceReady(R resource, Object model, com.bumptech.glide.request.target.Target<R> target,
            DataSource dataSource, boolean isFirstResource) {
        return g(resource, model, y2.h_2.of(target), dataSource, isFirstResource);
    }
}
