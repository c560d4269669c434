// Stand-in for com.bumptech.glide.load.model.GlideUrl (Glide 4.12): extends it.
package l2;

import com.bumptech.glide.load.model.GlideUrl;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class g_2 extends GlideUrl {

    public g_2(String url) {
        super(url);
    }

    /** getHeaders */
    public Map<String, String> e() {
        return getHeaders();
    }

    /** toStringUrl */
    public String h() {
        return toStringUrl();
    }

    /** toURL */
    public URL i() throws MalformedURLException {
        return toURL();
    }
}
