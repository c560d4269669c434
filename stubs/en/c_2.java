// Stand-in for okhttp3.internal.Util (OkHttp 3).
package en;

import java.io.Closeable;
import okhttp3.internal.Util;

public final class c_2 {
    /** closeQuietly */
    public static void g(Closeable closeable) {
        Util.closeQuietly(closeable);
    }
}
