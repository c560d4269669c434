// Stand-in for com.bumptech.glide.load.resource.bitmap.DownsampleStrategy (Glide 4.12): wraps it.
package o2;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class j_2 {
    public final DownsampleStrategy real;

    public j_2(DownsampleStrategy real) {
        this.real = real;
    }
}
