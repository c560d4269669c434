// Stand-in for com.google.zxing.Reader (ZXing core).
package zb;

import java.util.Map;

public interface o_2 {
    q_2 a(c_2 image) throws m_2, d_2, h_2;

    q_2 b(c_2 image, Map<e_2, ?> hints) throws m_2, d_2, h_2;

    void reset();
}
