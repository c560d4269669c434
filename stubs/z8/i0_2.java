// Stand-in for com.google.android.exoplayer2.util.Util: hands on to it.
package z8;

import com.google.android.exoplayer2.util.Util;

public final class i0_2 {
    private i0_2() {
    }

    public static int J(String string) {
        return Util.getIntegerCodeForString(string);
    }
}
