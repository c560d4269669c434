package c6;

import android.net.Uri;

import com.facebook.share.model.ShareVideo;

/** Stands for com.facebook.share.model.ShareVideo (Facebook SDK); b_2 for its Builder. */
public class v_2 extends g_2 {
    v_2(ShareVideo real) {
        super(real);
    }

    public static class b_2 {
        private final ShareVideo.Builder real = new ShareVideo.Builder();

        /** setLocalUrl */
        public b_2 i(Uri uri) {
            real.setLocalUrl(uri);
            return this;
        }

        /** build */
        public v_2 f() {
            return new v_2(real.build());
        }
    }
}
