// Stand-in for com.google.zxing.common.reedsolomon.ReedSolomonDecoder (ZXing core): wraps it.
package jc;

import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

public final class c_2 {
    private final ReedSolomonDecoder real;

    public c_2(GenericGF field) {
        real = new ReedSolomonDecoder(field);
    }

    public void a(int[] received, int twoS) throws e_2 {
        try {
            real.decode(received, twoS);
        } catch (ReedSolomonException e) {
            // The ZXing exception's message and cause are dropped here.
            throw new e_2();
        }
    }
}
