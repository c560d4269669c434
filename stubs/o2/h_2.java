// Stand-in for com.bumptech.glide.load.resource.bitmap.CenterCrop (Glide 4.12): hands on to it.
package o2;

import android.graphics.Bitmap;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import java.security.MessageDigest;

public class h_2 extends e_2 {
    private final CenterCrop real = new CenterCrop();

    @Override
    public void a(MessageDigest messageDigest) {
        real.updateDiskCacheKey(messageDigest);
    }

    @Override
    protected Bitmap c(h2.e_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        return com.bumptech.glide.load.resource.bitmap.TransformationUtils.centerCrop(
                pool.real, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Unlike Glide's CenterCrop, this matches only h_2 instances, though its hash and cache
        // key are CenterCrop's.
        return o instanceof h_2;
    }

    @Override
    public int hashCode() {
        return real.hashCode();
    }
}
