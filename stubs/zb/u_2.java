// Stand-in for com.google.zxing.Writer (ZXing core).
package zb;

import com.google.zxing.BarcodeFormat;

import java.util.Map;

public interface u_2 {
    hc.b_2 a(String contents, BarcodeFormat format, int width, int height, Map<g_2, ?> hints) throws v_2;
}
