// Stand-in for com.google.android.exoplayer2.extractor.ExtractorOutput: wraps one.
package m7;

import com.google.android.exoplayer2.extractor.ExtractorOutput;

public class h_2 {
    public final ExtractorOutput real;

    public h_2(ExtractorOutput real) {
        this.real = real;
    }

    public s_2 a(int id, int type) { return new s_2(real.track(id, type)); }
    public void n() { real.endTracks(); }
    public void t(q_2 seekMap) { real.seekMap(seekMap); }
}
