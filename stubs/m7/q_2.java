// Stand-in for com.google.android.exoplayer2.extractor.SeekMap: extends it, its calls handed to the short names.
package m7;

import com.google.android.exoplayer2.extractor.SeekMap;

public interface q_2 extends SeekMap {
    boolean d();
    long i();
    a_2 h(long timeUs);

    @Override default boolean isSeekable() { return d(); }
    @Override default long getDurationUs() { return i(); }
    @Override default SeekPoints getSeekPoints(long timeUs) { return h(timeUs).real; }

    /** Stand-in for SeekMap.SeekPoints (a final class): wraps it. */
    final class a_2 {
        public final SeekPoints real;

        public a_2(r_2 point) {
            real = new SeekPoints(point.real);
        }
    }
}
