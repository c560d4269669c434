// Stand-in for com.google.zxing.pdf417.encoder.PDF417 (ZXing core): wraps it.
package yc;

import com.google.zxing.WriterException;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.PDF417;
import java.nio.charset.Charset;
import zb.v_2;

public final class e_2 {
    private final PDF417 real = new PDF417();

    public void e(String msg, int errorCorrectionLevel) throws v_2 {
        try {
            real.generateBarcodeLogic(msg, errorCorrectionLevel);
        } catch (WriterException e) {
            // Failures come out as v_2 carrying ZXing's WriterException as cause, where ZXing
            // throws the WriterException itself.
            throw new v_2(e);
        }
    }

    public a_2 f() {
        return new a_2(real.getBarcodeMatrix());
    }

    public void h(boolean compact) {
        real.setCompact(compact);
    }

    public void i(c_2 compaction) {
        real.setCompaction(Compaction.valueOf(compaction.name()));
    }

    public void j(int maxCols, int minCols, int maxRows, int minRows) {
        real.setDimensions(maxCols, minCols, maxRows, minRows);
    }

    public void k(Charset encoding) {
        real.setEncoding(encoding);
    }
}
