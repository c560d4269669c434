// Stand-in for com.google.zxing.pdf417.detector.Detector (ZXing core).
package xc;

import com.google.zxing.NotFoundException;
import com.google.zxing.pdf417.detector.Detector;
import java.util.Map;
import zb.c_2;
import zb.e_2;
import zb.m_2;

public final class a_2 {
    public static b_2 c(c_2 image, Map<e_2, ?> hints, boolean multiple) throws m_2 {
        try {
            return new b_2(Detector.detect(image.real, e_2.real(hints), multiple));
        } catch (NotFoundException e) {
            throw m_2.a();
        }
    }
}
