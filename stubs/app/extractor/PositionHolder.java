// Stand-in for com.google.android.exoplayer2.extractor.PositionHolder (ExoPlayer 2.14, a final
// class), as app.media names it: wraps one.
package app.extractor;

public final class PositionHolder {
    public final com.google.android.exoplayer2.extractor.PositionHolder real =
            new com.google.android.exoplayer2.extractor.PositionHolder();
}
