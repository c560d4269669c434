// Stand-in for com.google.android.exoplayer2.util.Util (ExoPlayer 2.14), as app.media names it:
// hands on to it.
package app.mediautil;

import com.google.android.exoplayer2.upstream.DataSource;

public final class Util {
    private Util() {
    }

    public static void closeQuietly(DataSource dataSource) {
        com.google.android.exoplayer2.util.Util.closeQuietly(dataSource);
    }
}
