// Stand-in for com.google.android.exoplayer2.extractor.ExtractorInput (ExoPlayer 2.14), as app.media
// names it: wraps one.
package app.extractor;

public class ExtractorInput {
    public final com.google.android.exoplayer2.extractor.ExtractorInput real;

    public ExtractorInput(com.google.android.exoplayer2.extractor.ExtractorInput real) {
        this.real = real;
    }

    public long getPosition() {
        return real.getPosition();
    }
}
