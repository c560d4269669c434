// Stand-in for com.bumptech.glide.load.engine.DiskCacheStrategy (Glide 4.12): wraps it.
package g2;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class i_2 {
    public static final i_2 a = new i_2(DiskCacheStrategy.ALL);
    public static final i_2 b = new i_2(DiskCacheStrategy.AUTOMATIC);
    public static final i_2 c = new i_2(DiskCacheStrategy.DATA);
    public static final i_2 d = new i_2(DiskCacheStrategy.NONE);
    public static final i_2 e = new i_2(DiskCacheStrategy.RESOURCE);

    public final DiskCacheStrategy real;

    protected i_2(DiskCacheStrategy real) {
        this.real = real;
    }
}
