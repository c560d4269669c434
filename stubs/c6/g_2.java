// Stand-in for com.facebook.share.model.ShareMedia (Facebook SDK): holds the real medium.
package c6;

import com.facebook.share.model.ShareMedia;

public abstract class g_2 {
    public final ShareMedia real;

    g_2(ShareMedia real) {
        this.real = real;
    }
}
