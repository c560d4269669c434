package c6;

import android.net.Uri;

import com.facebook.share.model.SharePhoto;

/** Stands for com.facebook.share.model.SharePhoto (Facebook SDK); b_2 for its Builder. */
public class s_2 extends g_2 {
    s_2(SharePhoto real) {
        super(real);
    }

    public static class b_2 {
        private final SharePhoto.Builder real = new SharePhoto.Builder();

        /** setImageUrl */
        public b_2 q(Uri uri) {
            real.setImageUrl(uri);
            return this;
        }

        /** build */
        public s_2 i() {
            return new s_2(real.build());
        }
    }
}
