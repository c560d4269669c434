// Stand-in for com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool (Glide 4.12): wraps it.
package h2;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class e_2 {
    public final BitmapPool real;

    public e_2(BitmapPool real) {
        this.real = real;
    }
}
