// Stand-in for com.bumptech.glide.signature.ObjectKey (Glide 4.12): wraps it.
package a3;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;
import java.security.MessageDigest;

public class c_2 implements Key {
    private final ObjectKey real;

    public c_2(Object object) {
        real = new ObjectKey(object);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        real.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        // Unlike ObjectKey, never equals a plain ObjectKey over the same object.
        return o instanceof c_2 && real.equals(((c_2) o).real);
    }

    @Override
    public int hashCode() {
        return real.hashCode();
    }

    @Override
    public String toString() {
        return real.toString();
    }
}
