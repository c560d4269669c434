// Stand-in for com.google.android.exoplayer2.Format (ExoPlayer 2.14, a final class), as app.media
// names it: wraps it.
package app.format;

public final class Format {
    public final com.google.android.exoplayer2.Format real;

    public Format(com.google.android.exoplayer2.Format real) {
        this.real = real;
    }
}
