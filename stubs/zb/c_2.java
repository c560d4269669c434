// Stand-in for com.google.zxing.BinaryBitmap (ZXing core): wraps it.
package zb;

import com.google.zxing.BinaryBitmap;

public final class c_2 {
    public final BinaryBitmap real;

    public c_2(BinaryBitmap real) {
        this.real = real;
    }
}
