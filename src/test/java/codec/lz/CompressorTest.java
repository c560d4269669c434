package codec.lz;

import static org.junit.Assert.assertEquals;

import bitio.BitWriter;
import com.google.zxing.aztec.decoder.Decoder;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class CompressorTest {

    /** The library's Aztec decoder reads back every mode, shift and byte run the encoder chose. */
    @Test
    public void decoderReadsBackWhatIsCompressed() {
        StringBuilder text = new StringBuilder("Order #42: 3 items, total 19.99 EUR\r\nuser@host ~ ok");
        // Runs of bytes that no mode holds: 40 bytes take two short headers, 70 one long header.
        for (int run : new int[] {40, 70}) {
            for (int i = 0; i < run; i++) {
                text.append((char) (0x80 + i));
            }
            text.append(" END OF THE RUN ");
        }
        byte[] data = text.toString().getBytes(StandardCharsets.ISO_8859_1);

        BitWriter bits = Compressor.compress(data);

        boolean[] read = new boolean[bits.getSize()];
        for (int i = 0; i < read.length; i++) {
            read[i] = bits.get(i);
        }
        assertEquals(text.toString(), Decoder.highLevelDecode(read));
    }
}
