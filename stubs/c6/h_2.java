package c6;

import com.facebook.share.model.ShareMediaContent;

import java.util.List;

/** Stands for com.facebook.share.model.ShareMediaContent (Facebook SDK); b_2 for its Builder. */
public class h_2 {
    public final ShareMediaContent real;

    h_2(ShareMediaContent real) {
        this.real = real;
    }

    public static class b_2 {
        private final ShareMediaContent.Builder real = new ShareMediaContent.Builder();

        /** addMedia */
        public b_2 n(List<g_2> media) {
            for (g_2 medium : media) {
                if (medium != null) {
                    real.addMedium(medium.real);
                }
            }
            return this;
        }

        /** build */
        public h_2 p() {
            return new h_2(real.build());
        }
    }
}
