/*
 * Turns a bit grid into a result by way of CodewordReader, decoder.a and DataDecoder. The first 20
 * codewords (10 data, 10 check) go through decodeBlock as one block. The low four bits of codeword
 * 0 then pick the layout of the rest, which is processed as two interleaved halves. Only the data
 * parts are joined and handed to DataDecoder. Values 2 to 4 use 84 data and 40 check codewords, 5
 * uses 68 and 56, and any other value ends with the exception from h_2.a().
 */
package app.decode;

import com.google.zxing.common.reedsolomon.GenericGF;

import java.util.Map;

import jc.e_2;

import zb.d_2;
import zb.h_2;

public final class FrameDecoder {

    private final jc.c_2 decoder = new jc.c_2(GenericGF.MAXICODE_FIELD_64);

    public hc.e_2 decode(hc.b_2 bits, Map<zb.e_2, ?> hints) throws h_2, d_2 {
        CodewordReader parser = new CodewordReader(bits);
        byte[] codewords = parser.readCodewords();

        decodeBlock(codewords, 0, 10, 10, 0);

        // For example, codeword 0 = 0x35 gives 5, which selects the 68/56 layout.
        int errorCorrectionLevel = codewords[0] & 0xF;
        byte[] dataBlocks;
        if (errorCorrectionLevel == 2 || errorCorrectionLevel == 3 || errorCorrectionLevel == 4) {
            decodeBlock(codewords, 20, 84, 40, 1);
            decodeBlock(codewords, 20, 84, 40, 2);
            dataBlocks = new byte[94];
        } else if (errorCorrectionLevel == 5) {
            decodeBlock(codewords, 20, 68, 56, 1);
            decodeBlock(codewords, 20, 68, 56, 2);
            dataBlocks = new byte[78];
        } else {
            throw h_2.a();
        }
        System.arraycopy(codewords, 0, dataBlocks, 0, 10);
        // Skips the check codewords 10 to 19; with 94 entries it copies codewords 20 to 103 into
        // slots 10 to 93.
        System.arraycopy(codewords, 20, dataBlocks, 10, dataBlocks.length - 10);
        return DataDecoder.decode(dataBlocks, errorCorrectionLevel);
    }

    // mode 0 corrects every codeword, modes 1 and 2 only the even or odd ones.
    private void decodeBlock(byte[] codewords, int startIndex, int dataBlocks, int ecBlocks, int mode) throws d_2 {
        int blockCodewords = dataBlocks + ecBlocks;
        int factor = (mode == 0) ? 1 : 2;
        // Example: 84 data plus 40 check codewords in mode 2 gives 124 codewords, 62 gathered
        // values and 20 check codewords passed to decoder.a; i = 7 fills intData[3] from
        // codewords[startIndex + 7].
        int length = blockCodewords/factor;
        int[] intData = new int[length];

        for (int i = 0; i < blockCodewords; i++) {
            if (mode == 0 || i % 2 == (mode - 1)) {
                intData[i/factor] = codewords[i + startIndex] & 0xFF;
            }
        }
        try {
            decoder.a(intData, ecBlocks/factor);
        } catch (e_2 ignored) {
            // Any e_2 from decoder.a is rethrown as the exception from d_2.a().
            throw d_2.a();
        }
        // Only the data positions are written back; the check codewords stay as they were read.
        for (int i = 0; i < dataBlocks; i++) {
            if (mode == 0 || i % 2 == (mode - 1)) {
                codewords[i + startIndex] = (byte) intData[i/factor];
            }
        }
    }

}
