// Stand-in for the Glide API that Glide's annotation processor generates for the app (GlideApp), as
// ImageViewerFragment names it: with() gives the app's request manager (a2.l_2) from a2.e_2.
package loader;

import androidx.fragment.app.Fragment;

public final class GlideProvider {
    private GlideProvider() {
    }

    public static a2.l_2 with(Fragment fragment) {
        return a2.e_2.v(fragment);
    }
}
