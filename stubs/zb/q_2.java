// Stand-in for com.google.zxing.Result (ZXing core): wraps it.
package zb;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;

/**
 * Getters exist only on the wrapped Result.
 */
public final class q_2 {
    public final Result real;

    public q_2(String text, byte[] rawBytes, s_2[] points, BarcodeFormat format) {
        real = new Result(text, rawBytes, points, format);
    }

    public void h(r_2 type, Object value) {
        real.putMetadata(ResultMetadataType.valueOf(type.name()), value);
    }
}
