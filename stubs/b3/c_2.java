// Stand-in for com.bumptech.glide.util.ContentLengthInputStream (Glide 4.12).
package b3;

import com.bumptech.glide.util.ContentLengthInputStream;
import java.io.InputStream;

public final class c_2 {
    /** obtain */
    public static InputStream e(InputStream other, long contentLength) {
        return ContentLengthInputStream.obtain(other, contentLength);
    }
}
