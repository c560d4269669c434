// Stand-in for com.google.zxing.pdf417.encoder.BarcodeMatrix (ZXing core): wraps it.
package yc;

import com.google.zxing.pdf417.encoder.BarcodeMatrix;

public final class a_2 {
    private final BarcodeMatrix real;

    a_2(BarcodeMatrix real) {
        this.real = real;
    }

    public byte[][] b(int xScale, int yScale) {
        return real.getScaledMatrix(xScale, yScale);
    }
}
