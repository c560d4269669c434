package c6;

import com.facebook.share.model.ShareMedia;

/** Stands for com.facebook.share.model.ShareMedia (Facebook SDK); holds the served medium. */
public abstract class g_2 {
    public final ShareMedia real;

    g_2(ShareMedia real) {
        this.real = real;
    }
}
