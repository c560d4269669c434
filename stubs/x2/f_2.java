// Stand-in for com.bumptech.glide.request.RequestListener (Glide 4.12): extends it (through
// ThumbnailListener); e() is onLoadFailed and g() onResourceReady.
package x2;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

public interface f_2<R> extends ThumbnailListener<R> {

    boolean e(g2.p_2 e, Object model, y2.h_2<R> target, boolean isFirstResource);

    boolean g(R resource, Object model, y2.h_2<R> target, DataSource dataSource, boolean isFirstResource);

    @Override
    default boolean e(g2.GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        return e(g2.p_2.of(e), model, y2.h_2.of(target), isFirstResource);
    }

    @Override
    default boolean g(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        return g(resource, model, y2.h_2.of(target), dataSource, isFirstResource);
    }
}
