// Stand-in for com.google.zxing.pdf417.decoder.PDF417ScanningDecoder (ZXing core).
package vc;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;
import hc.b_2;
import hc.e_2;
import zb.d_2;
import zb.h_2;
import zb.m_2;
import zb.s_2;

public final class j_2 {
    public static e_2 i(b_2 image, s_2 imageTopLeft, s_2 imageBottomLeft, s_2 imageTopRight,
            s_2 imageBottomRight, int minCodewordWidth, int maxCodewordWidth) throws m_2, h_2, d_2 {
        try {
            return new e_2(PDF417ScanningDecoder.decode(image.real, imageTopLeft, imageBottomLeft,
                    imageTopRight, imageBottomRight, minCodewordWidth, maxCodewordWidth));
        } catch (NotFoundException e) {
            throw m_2.a();
        } catch (FormatException e) {
            throw h_2.a();
        } catch (ChecksumException e) {
            throw d_2.a();
        }
    }
}
