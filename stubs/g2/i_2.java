// Stand-in for com.bumptech.glide.load.engine.DiskCacheStrategy (Glide 4.12): wraps it. The letters
// follow their callers: b is the download-only request's (ImageFileCache: Glide's downloadOnly uses
// DATA, the only one that gives a File), a the image viewer's choice when space is short, c when it
// is not (and the thumbnails').
package g2;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class i_2 {
    public static final i_2 a = new i_2(DiskCacheStrategy.NONE);
    public static final i_2 b = new i_2(DiskCacheStrategy.DATA);
    public static final i_2 c = new i_2(DiskCacheStrategy.ALL);
    public static final i_2 d = new i_2(DiskCacheStrategy.RESOURCE);
    public static final i_2 e = new i_2(DiskCacheStrategy.AUTOMATIC);

    public final DiskCacheStrategy real;

    protected i_2(DiskCacheStrategy real) {
        this.real = real;
    }
}
