// Stand-in for com.google.android.exoplayer2.upstream.DataSpec (ExoPlayer 2.14, a final class), as
// app.media names it: wraps it.
package app.upstream;

public final class DataSpec {
    public final com.google.android.exoplayer2.upstream.DataSpec real;
    public final long position;

    public DataSpec(com.google.android.exoplayer2.upstream.DataSpec real) {
        this.real = real;
        this.position = real.position;
    }

    public DataSpec subrange(long offset) {
        return new DataSpec(real.subrange(offset));
    }
}
