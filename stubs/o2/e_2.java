// Stand-in for com.bumptech.glide.load.resource.bitmap.BitmapTransformation (Glide 4.12): extends
// it; a() is updateDiskCacheKey and c() transform.
package o2;

import android.graphics.Bitmap;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public abstract class e_2 extends ScaleTypeTransformation {

    public abstract void a(MessageDigest messageDigest);

    protected abstract Bitmap c(h2.e_2 pool, Bitmap toTransform, int outWidth, int outHeight);

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        a(messageDigest);
    }

    @Override
    protected final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return c(new h2.e_2(pool), toTransform, outWidth, outHeight);
    }
}
