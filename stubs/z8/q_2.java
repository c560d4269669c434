// Stand-in for com.google.android.exoplayer2.util.NalUnitUtil: hands on to it.
package z8;

import com.google.android.exoplayer2.util.NalUnitUtil;

public final class q_2 {
    public static final byte[] a = NalUnitUtil.NAL_START_CODE;

    private q_2() {
    }
}
