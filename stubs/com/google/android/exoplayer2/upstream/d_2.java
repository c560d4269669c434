// Stand-in for com.google.android.exoplayer2.upstream.DataSource (ExoPlayer 2.14) under its
// obfuscated name: extends it; c() is open(), given the app's app.upstream.DataSpec.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface d_2 extends DataSource {

    /** open */
    default long c(app.upstream.DataSpec dataSpec) throws IOException {
        return open(dataSpec.real);
    }
}
