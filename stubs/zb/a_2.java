// Stand-in for com.google.zxing.BarcodeFormat (ZXing core).
package zb;

import com.google.zxing.BarcodeFormat;

public enum a_2 {
    PDF_417;

    public BarcodeFormat real() {
        return BarcodeFormat.valueOf(name());
    }
}
