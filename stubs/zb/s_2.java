// Stand-in for com.google.zxing.ResultPoint (ZXing core): extends it.
package zb;

import com.google.zxing.ResultPoint;

public class s_2 extends ResultPoint {
    public s_2(float x, float y) {
        super(x, y);
    }

    /**
     * Copies coordinates; null gives null.
     */
    public static s_2 of(ResultPoint p) {
        return p == null ? null : new s_2(p.getX(), p.getY());
    }

    public final float c() {
        return getX();
    }
}
