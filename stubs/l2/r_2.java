// Stand-in for com.bumptech.glide.load.model.MultiModelLoaderFactory (Glide 4.12): wraps it.
package l2;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public final class r_2 {
    public final MultiModelLoaderFactory real;

    public r_2(MultiModelLoaderFactory real) {
        this.real = real;
    }
}
