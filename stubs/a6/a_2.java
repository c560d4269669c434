package a6;

import com.facebook.share.Sharer;

/** Stands for com.facebook.share.Sharer.Result (Facebook SDK). */
public class a_2 extends Sharer.Result {
    public a_2(String postId) {
        super(postId);
    }

    /** getPostId */
    public String a() {
        return getPostId();
    }
}
