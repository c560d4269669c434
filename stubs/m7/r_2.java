// Stand-in for com.google.android.exoplayer2.extractor.SeekPoint (a final class): wraps it.
package m7;

import com.google.android.exoplayer2.extractor.SeekPoint;

public final class r_2 {
    public final SeekPoint real;

    public r_2(long timeUs, long position) {
        real = new SeekPoint(timeUs, position);
    }
}
