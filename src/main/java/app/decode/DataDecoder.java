package app.decode;

import com.google.zxing.common.DecoderResult;

import java.lang.reflect.Method;

/**
 * Turns the corrected data codewords of a frame into text, as the level (mode 2 to 5) says: a
 * structured carrier message with postcode, country and service class, or a plain message.
 * ZXing's MaxiCode DecodedBitStreamParser does the decoding; it is package-private in ZXing, so it
 * is reached by reflection.
 */
final class DataDecoder {

    private DataDecoder() {
    }

    static hc.e_2 decode(byte[] bytes, int mode) {
        try {
            Class<?> parser = Class.forName("com.google.zxing.maxicode.decoder.DecodedBitStreamParser");
            Method decode = parser.getDeclaredMethod("decode", byte[].class, int.class);
            decode.setAccessible(true);
            return new hc.e_2((DecoderResult) decode.invoke(null, bytes, mode));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
