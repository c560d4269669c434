// Stand-in for com.facebook.share.model.ShareMediaContent (Facebook SDK); its Builder is b_2, addMedia n,
// build p.
package c6;

import com.facebook.share.model.ShareMedia;
import com.facebook.share.model.ShareMediaContent;

import java.util.ArrayList;
import java.util.List;

public final class h_2 {
    public final ShareMediaContent real;

    h_2(ShareMediaContent real) {
        this.real = real;
    }

    public static final class b_2 {
        private final ShareMediaContent.Builder real = new ShareMediaContent.Builder();

        /** addMedia */
        public b_2 n(List<g_2> media) {
            List<ShareMedia> realMedia = new ArrayList<>();
            for (g_2 medium : media) {
                realMedia.add(medium == null ? null : medium.real);
            }
            real.addMedia(realMedia);
            return this;
        }

        /** build */
        public h_2 p() {
            return new h_2(real.build());
        }
    }
}
