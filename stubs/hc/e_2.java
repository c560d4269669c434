// Stand-in for com.google.zxing.common.DecoderResult (ZXing core): wraps it. The PDF417 extra
// metadata is handed on to a pdf417.Callback.
package hc;

import com.google.zxing.common.DecoderResult;
import com.google.zxing.pdf417.PDF417ResultMetadata;

public final class e_2 {
    public final DecoderResult real;

    public e_2(DecoderResult real) {
        this.real = real;
    }

    public String b() {
        return real.getECLevel();
    }

    public Object d() {
        Object other = real.getOther();
        // When getOther holds PDF417 metadata, this stub returns a new pdf417.Callback filled from
        // it, whereas ZXing's DecoderResult.getOther returns the PDF417ResultMetadata object
        // itself.
        if (other instanceof PDF417ResultMetadata) {
            PDF417ResultMetadata meta = (PDF417ResultMetadata) other;
            pdf417.Callback callback = new pdf417.Callback();
            callback.onCount(meta.getSegmentIndex());
            callback.onText(meta.getFileId());
            callback.onValues(meta.getOptionalData());
            callback.onFlag(meta.isLastSegment());
            return callback;
        }
        return other;
    }

    public byte[] e() {
        return real.getRawBytes();
    }

    public String h() {
        return real.getText();
    }
}
