package app.decode;

import com.google.zxing.common.BitMatrix;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Reads the 144 six-bit codewords of a frame from its 30 x 33 grid of modules. ZXing's MaxiCode
 * BitMatrixParser does the reading; it is package-private in ZXing, so it is reached by reflection.
 */
final class CodewordReader {

    private final hc.b_2 bits;

    CodewordReader(hc.b_2 bits) {
        this.bits = bits;
    }

    byte[] readCodewords() {
        try {
            Class<?> parser = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser");
            Constructor<?> constructor = parser.getDeclaredConstructor(BitMatrix.class);
            Method read = parser.getDeclaredMethod("readCodewords");
            constructor.setAccessible(true);
            read.setAccessible(true);
            return (byte[]) read.invoke(constructor.newInstance(bits.real));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
