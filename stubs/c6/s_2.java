// Stand-in for com.facebook.share.model.SharePhoto (Facebook SDK); its Builder is b_2, setImageUrl q, build i.
package c6;

import android.net.Uri;

import com.facebook.share.model.SharePhoto;

public final class s_2 extends g_2 {
    s_2(SharePhoto real) {
        super(real);
    }

    public static final class b_2 {
        private final SharePhoto.Builder real = new SharePhoto.Builder();

        /** setImageUrl */
        public b_2 q(Uri imageUrl) {
            real.setImageUrl(imageUrl);
            return this;
        }

        /** build */
        public s_2 i() {
            return new s_2(real.build());
        }
    }
}
