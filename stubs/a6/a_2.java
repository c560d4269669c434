// Stand-in for com.facebook.share.Sharer.Result (Facebook SDK): getPostId goes by a.
package a6;

import com.facebook.share.Sharer;

public final class a_2 {
    private final Sharer.Result real;

    public a_2(Sharer.Result real) {
        this.real = real;
    }

    /** getPostId */
    public String a() {
        return real.getPostId();
    }
}
