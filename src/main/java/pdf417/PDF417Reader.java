/*
 * Decodes PDF417 barcodes from an image. A detector locates each symbol as an array of eight
 * points. Each symbol is then decoded within width bounds taken from those points, and its result
 * carries the error-correction level plus any extra metadata. The single-result entry points keep
 * only the first result and throw when there is none.
 */
package pdf417;

import com.google.zxing.BarcodeFormat;

import hc.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vc.j_2;

import zb.h_2;
import zb.m_2;
import zb.o_2;
import zb.q_2;
import zb.r_2;
import zb.s_2;

public final class PDF417Reader implements o_2 {

    private static q_2[] decodeAll(zb.c_2 image, Map<zb.e_2,?> hints, boolean multiple) throws m_2, h_2, zb.d_2 {
        List<q_2> results = new ArrayList<q_2>();
        xc.b_2 detectorResult = xc.a_2.c(image, hints, multiple);
        // Points 4 to 7 go to the decoder directly, while all eight feed the width bounds.
        for (s_2[] points : detectorResult.b()) {
            e_2 decoderResult = j_2.i(detectorResult.a(), points[4], points[5],
                    points[6], points[7], minWidth(points), maxWidth(points));
            q_2 result = new q_2(decoderResult.h(), decoderResult.e(), points,
                                               BarcodeFormat.PDF_417);
            result.h(r_2.ERROR_CORRECTION_LEVEL, decoderResult.b());
            // The extra metadata is optional; its key is added only when the decoder returned a
            // value.
            Callback pdf417ResultMetadata = (Callback) decoderResult.d();
            if (pdf417ResultMetadata != null) {
                result.h(r_2.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
            }
            results.add(result);
        }
        return results.toArray(new q_2[results.size()]);
    }

    private static int maxWidth(s_2[] points) {
        // Takes the largest of four point distances. The 6-to-2 and 7-to-3 distances are scaled by
        // 17/18 in integer arithmetic, so 36 becomes 34.
        return Math.max(Math.max(distance(points[0], points[4]), distance(points[6], points[2]) * 17 / 18),
                        Math.max(distance(points[1], points[5]), distance(points[7], points[3]) * 17 / 18));
    }

    private static int distance(s_2 a, s_2 b) {
        // A missing point gives a distance of 0.
        return a == null || b == null ? 0 : (int) Math.abs(a.c() - b.c());
    }

    private static int minWidth(s_2[] points) {
        return Math.min(Math.min(safeDistance(points[0], points[4]), safeDistance(points[6], points[2]) * 17 / 18),
                        Math.min(safeDistance(points[1], points[5]), safeDistance(points[7], points[3]) * 17 / 18));
    }

    private static int safeDistance(s_2 a, s_2 b) {
        // A missing point gives Integer.MAX_VALUE instead of 0.
        return a == null || b == null ? Integer.MAX_VALUE : (int) Math.abs(a.c() - b.c());
    }

    @Override
    public q_2 a(zb.c_2 image) throws m_2, h_2, zb.d_2 {
        return b(image, null);
    }

    @Override
    public q_2 b(zb.c_2 image, Map<zb.e_2, ?> hints) throws m_2, h_2, zb.d_2 {
        q_2[] results = decodeAll(image, hints, false /*multiple*/);
        // decodeAll runs with multiple false. An empty result, or a null first entry, throws the
        // exception built by m_2.a().
        if (results == null || results.length == 0 || results[0] == null) {
            throw m_2.a();
        }
        return results[0];
    }

    @Override
    public void reset() {
        // nothing needs to be reset
    }

}
