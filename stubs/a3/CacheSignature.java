// Stand-in for com.bumptech.glide.signature.ObjectKey (Glide 4.12), as ThumbnailManager names it.
package a3;

public class CacheSignature extends c_2 {
    public CacheSignature(Object object) {
        super(object);
    }
}
