// Stand-in for com.google.zxing.common.BitMatrix (ZXing core): wraps it.
package hc;

import com.google.zxing.common.BitMatrix;

public final class b_2 {
    public final BitMatrix real;

    public b_2(BitMatrix real) {
        this.real = real;
    }

    public b_2(int width, int height) {
        this(new BitMatrix(width, height));
    }

    public void b() {
        real.clear();
    }

    public int j() {
        return real.getHeight();
    }

    public void o(int x, int y) {
        real.set(x, y);
    }
}
