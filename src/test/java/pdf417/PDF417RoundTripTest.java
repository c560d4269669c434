/*
 * Encodes a short text as a PDF417 barcode with PDF417Writer at a requested 400 by 200, and paints
 * the resulting BitMatrix into an ARGB pixel array. It then binarizes the pixels and decodes them
 * with PDF417Reader, expecting the same text back.
 */
package pdf417;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import org.junit.Test;

public class PDF417RoundTripTest {

    @Test
    public void writtenCodeReadsBackToTheSameText() throws Exception {
        String text = "Order 4711: USB-Stick 64 GB";
        BitMatrix bits = new PDF417Writer().a(text, BarcodeFormat.PDF_417, 400, 200, null).real;

        // Row-major order: pixel (x, y) sits at y * width + x, with a set module painted opaque
        // black and an unset one opaque white.
        int[] pixels = new int[bits.getWidth() * bits.getHeight()];
        for (int y = 0; y < bits.getHeight(); y++) {
            for (int x = 0; x < bits.getWidth(); x++) {
                pixels[y * bits.getWidth() + x] = bits.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bits.getWidth(), bits.getHeight(), pixels)));

        assertEquals(text, new PDF417Reader().a(new zb.c_2(image)).real.getText());
    }
}
