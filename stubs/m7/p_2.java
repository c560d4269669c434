// Stand-in for com.google.android.exoplayer2.extractor.PositionHolder (a final class): wraps it.
package m7;

import com.google.android.exoplayer2.extractor.PositionHolder;

public final class p_2 {
    public final PositionHolder real;

    public p_2(PositionHolder real) {
        this.real = real;
    }
}
