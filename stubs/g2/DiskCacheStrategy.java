// Stand-in for com.bumptech.glide.load.engine.DiskCacheStrategy (Glide 4.12), as ThumbnailManager
// names it: the same values as g2.i_2.
package g2;

public final class DiskCacheStrategy {
    /** ALL */
    public static final i_2 c = i_2.c;
}
