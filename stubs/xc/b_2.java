// Stand-in for com.google.zxing.pdf417.detector.PDF417DetectorResult (ZXing core): wraps it.
package xc;

import com.google.zxing.ResultPoint;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;
import java.util.ArrayList;
import java.util.List;
import zb.s_2;

public final class b_2 {
    public final PDF417DetectorResult real;

    public b_2(PDF417DetectorResult real) {
        this.real = real;
    }

    public hc.b_2 a() {
        return new hc.b_2(real.getBits());
    }

    /**
     * This builds a new list of new arrays on every call. ZXing's getPoints returns the result's
     * own list, so changes made to this list or its arrays do not reach the wrapped result.
     */
    public List<s_2[]> b() {
        List<s_2[]> list = new ArrayList<>();
        for (ResultPoint[] points : real.getPoints()) {
            s_2[] copy = new s_2[points.length];
            for (int i = 0; i < points.length; i++) {
                copy[i] = s_2.of(points[i]);
            }
            list.add(copy);
        }
        return list;
    }
}
