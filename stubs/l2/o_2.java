// Stand-in for com.bumptech.glide.load.model.ModelLoaderFactory (Glide 4.12): extends it; a() is
// build.
package l2;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public interface o_2<T, Y> extends ModelLoaderFactory<T, Y> {

    /** The loaders the code builds are n_2 or, for the Kotlin ones, Glide's ModelLoader itself. */
    ModelLoader<T, Y> a(r_2 multiFactory);

    @Override
    default ModelLoader<T, Y> build(MultiModelLoaderFactory multiFactory) {
        return a(new r_2(multiFactory));
    }

    @Override
    default void teardown() {
    }
}
