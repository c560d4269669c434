// Stand-in for com.journeyapps.barcodescanner.BarcodeCallback (zxing-android-embedded): extends
// it; b() is barcodeResult and a() possibleResultPoints.
package hd;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import java.util.ArrayList;
import java.util.List;
import zb.s_2;

public interface a_2 extends BarcodeCallback {

    void b(b_2 result);

    void a(List<s_2> resultPoints);

    @Override
    default void barcodeResult(BarcodeResult result) {
        b(new b_2(result));
    }

    @Override
    default void possibleResultPoints(List<ResultPoint> resultPoints) {
        List<s_2> points = new ArrayList<>();
        for (ResultPoint p : resultPoints) {
            points.add(s_2.of(p));
        }
        a(points);
    }
}
