// Stand-in for com.google.android.exoplayer2.extractor.TrackOutput (ExoPlayer 2.14), as app.media
// names it: wraps one; setFormat is format, readSampleData sampleData and commitSample
// sampleMetadata.
package app.extractor;

import app.format.Format;
import java.io.IOException;

/**
 * Only three calls are handed on; the interface's sampleData over a ParsableByteArray has no
 * counterpart here.
 */
public final class TrackOutput {
    public final com.google.android.exoplayer2.extractor.TrackOutput real;

    public TrackOutput(com.google.android.exoplayer2.extractor.TrackOutput real) {
        this.real = real;
    }

    public void setFormat(Format format) {
        real.format(format.real);
    }

    public int readSampleData(ExtractorInput input, int length, boolean allowEndOfInput) throws IOException {
        return real.sampleData(input.real, length, allowEndOfInput);
    }

    public void commitSample(long timeUs, int flags, int size, int offset,
            com.google.android.exoplayer2.extractor.TrackOutput.CryptoData cryptoData) {
        real.sampleMetadata(timeUs, flags, size, offset, cryptoData);
    }
}
