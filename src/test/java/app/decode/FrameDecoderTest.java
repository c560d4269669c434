package app.decode;

import static org.junit.Assert.assertEquals;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;
import java.util.Arrays;
import org.junit.Test;

public class FrameDecoderTest {

    /** A mode 4 frame reading "HI", with three damaged modules that the check codewords repair. */
    @Test
    public void decodesMessageAndCorrectsErrors() throws Exception {
        int[] codewords = new int[144];
        int[] primary = new int[20];
        primary[0] = 4; // the mode
        primary[1] = 8; // 'H'
        primary[2] = 9; // 'I'
        for (int i = 3; i < 10; i++) {
            primary[i] = 33; // pad
        }
        encode(primary, 10);
        System.arraycopy(primary, 0, codewords, 0, 20);
        // The secondary message: two interleaved blocks of 42 data and 20 check codewords.
        for (int block = 0; block < 2; block++) {
            int[] secondary = new int[62];
            Arrays.fill(secondary, 0, 42, 33);
            encode(secondary, 20);
            for (int i = 0; i < 62; i++) {
                codewords[20 + 2 * i + block] = secondary[i];
            }
        }

        BitMatrix matrix = new BitMatrix(30, 33);
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                // Where each module lands: light up one module and see which codeword bit it sets.
                BitMatrix probe = new BitMatrix(30, 33);
                probe.set(x, y);
                byte[] read = new CodewordReader(new hc.b_2(probe)).readCodewords();
                for (int i = 0; i < read.length; i++) {
                    if (read[i] != 0 && (codewords[i] & read[i]) != 0) {
                        matrix.set(x, y);
                    }
                }
            }
        }
        matrix.flip(0, 0);
        matrix.flip(15, 20);
        matrix.flip(29, 32);

        assertEquals("HI", new FrameDecoder().decode(new hc.b_2(matrix), null).h());
    }

    private static void encode(int[] block, int checkCodewords) {
        new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64).encode(block, checkCodewords);
    }
}
