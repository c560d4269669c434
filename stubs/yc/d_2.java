// Stand-in for com.google.zxing.pdf417.encoder.Dimensions (ZXing core): wraps it.
package yc;

import com.google.zxing.pdf417.encoder.Dimensions;

public final class d_2 {
    private final Dimensions real;

    public d_2(int minCols, int maxCols, int minRows, int maxRows) {
        real = new Dimensions(minCols, maxCols, minRows, maxRows);
    }

    public int a() {
        return real.getMaxCols();
    }

    public int b() {
        return real.getMaxRows();
    }

    public int c() {
        return real.getMinCols();
    }

    public int d() {
        return real.getMinRows();
    }
}
