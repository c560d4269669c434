// Stand-in for com.google.zxing.common.reedsolomon.GenericGF (ZXing core): wraps it.
package jc;

import com.google.zxing.common.reedsolomon.GenericGF;

public final class a_2 {
    public static final a_2 o = new a_2(GenericGF.MAXICODE_FIELD_64);

    final GenericGF real;

    private a_2(GenericGF real) {
        this.real = real;
    }
}
