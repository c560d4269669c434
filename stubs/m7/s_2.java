// Stand-in for com.google.android.exoplayer2.extractor.TrackOutput: wraps one.
package m7;

import com.google.android.exoplayer2.extractor.TrackOutput;
import i7.e0_2;

public class s_2 {
    public final TrackOutput real;

    public s_2(TrackOutput real) {
        this.real = real;
    }

    public void a(z8.s_2 data, int length) { real.sampleData(data.real, length); }
    public void b(e0_2 format) { real.format(format.real); }

    public void c(long timeUs, int flags, int size, int offset, TrackOutput.CryptoData cryptoData) {
        real.sampleMetadata(timeUs, flags, size, offset, cryptoData);
    }
}
