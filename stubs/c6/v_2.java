// Stand-in for com.facebook.share.model.ShareVideo (Facebook SDK); its Builder is b_2, setLocalUrl i, build f.
package c6;

import android.net.Uri;

import com.facebook.share.model.ShareVideo;

public final class v_2 extends g_2 {
    v_2(ShareVideo real) {
        super(real);
    }

    public static final class b_2 {
        private final ShareVideo.Builder real = new ShareVideo.Builder();

        /** setLocalUrl */
        public b_2 i(Uri localUrl) {
            real.setLocalUrl(localUrl);
            return this;
        }

        /** build */
        public v_2 f() {
            return new v_2(real.build());
        }
    }
}
