/*
 * Encodes text as a PDF417 symbol into a bit matrix. Hints configure the encoder, margin,
 * error-correction level and charset. The symbol is rotated when its orientation disagrees with
 * the requested box. It is scaled by min(width / columns, height / rows) when that factor exceeds
 * one. Finally it is copied into a matrix padded by the margin on every side.
 */
package pdf417;

import com.google.zxing.BarcodeFormat;

import java.nio.charset.Charset;
import java.util.Map;

import yc.e_2;

import zb.g_2;
import zb.u_2;
import zb.v_2;

public final class PDF417Writer implements u_2 {

    private static hc.b_2 buildMatrix(byte[][] input, int margin) {
        // The matrix is the input's column count plus two margins wide and its row count plus two
        // margins high, so a 100 by 24 input with margin 30 gives 160 by 84; input must have at
        // least one row.
        int sourcePadding = margin * 2;
        hc.b_2 matrix = new hc.b_2(input[0].length + sourcePadding, input.length + sourcePadding);
        matrix.b();

        // y starts at matrix.j() - margin - 1 and drops by one per input row, so input row 0 takes
        // the largest y and rows are laid out in reverse index order.
        int y = matrix.j() - margin - 1;
        for (int i = 0; i < input.length; i++, y--) {
            byte[] inputRow = input[i];
            for (int x = 0; x < input[0].length; x++) {
                // Only cells equal to 1 are set; any other byte leaves the cell untouched.
                if (inputRow[x] == (byte) 1) {
                    matrix.o(x + margin, y);
                }
            }
        }
        return matrix;
    }

    private static hc.b_2 encodeLowLevel(e_2 encoder,
                                                     String contents,
                                                     int errorCorrectionLevel,
                                                     int width,
                                                     int height,
                                                     int margin) throws v_2 {

        encoder.e(contents, errorCorrectionLevel);

        byte[][] originalScale = encoder.f().b(1, 4);
        boolean rotated = false;
        // Rotates when exactly one of these holds: the box is taller than wide, or the symbol has
        // fewer columns than rows. For example, height 300 and width 100 with a 100-column, 24-row
        // symbol is rotated.
        if ((height > width) != (originalScale[0].length < originalScale.length)) {
            originalScale = rotate(originalScale);
            rotated = true;
        }
        int scaleX = width / originalScale[0].length;
        int scaleY = height / originalScale.length;
        // Integer division: width 400 and height 100 with a 100 by 24 symbol give scaleX 4 and
        // scaleY 4, so scale 4.
        int scale = Math.min(scaleX, scaleY);
        // At a scale of 1 or 0 the unscaled symbol is used as it is, even when it is larger than
        // the requested size.
        if (scale > 1) {
            byte[][] scaledMatrix =
                    encoder.f().b(scale, scale << 2);
            if (rotated) {
                // The rescaled matrix comes back from the encoder unrotated, so it needs the same
                // rotation again.
                scaledMatrix = rotate(scaledMatrix);
            }
            return buildMatrix(scaledMatrix, margin);
        }
        return buildMatrix(originalScale, margin);
    }

    private static byte[][] rotate(byte[][] array) {
        // Turns the array a quarter turn clockwise: [ii][jj] moves to [jj][rows-1-ii], so a 2 by 3
        // array becomes 3 by 2 and its top-left cell ends up top-right.
        byte[][] temp = new byte[array[0].length][array.length];
        for (int ii = 0; ii < array.length; ii++) {
            int inverseii = array.length - ii - 1;
            for (int jj = 0; jj < array[0].length; jj++) {
                temp[jj][inverseii] = array[ii][jj];
            }
        }
        return temp;
    }

    @Override
    public hc.b_2 a(String contents,
                                                  BarcodeFormat format,
                                                  int width,
                                                  int height,
                                                  Map<g_2,?> hints) throws v_2 {

        if (format != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }

        e_2 encoder = new e_2();

        // Defaults used when no hint overrides them.
        int margin = 30;
        int errorCorrectionLevel = 2;

        if (hints != null) {
            if (hints.containsKey(g_2.PDF417_COMPACT)) {
                // Hint values are read through toString, so both typed values and their string
                // forms work; a bad number or charset name throws while being parsed.
                encoder.h(Boolean.valueOf(hints.get(g_2.PDF417_COMPACT).toString()));
            }
            if (hints.containsKey(g_2.PDF417_COMPACTION)) {
                encoder.i(yc.c_2.valueOf(hints.get(g_2.PDF417_COMPACTION).toString()));
            }
            if (hints.containsKey(g_2.PDF417_DIMENSIONS)) {
                // This hint must hold a yc.d_2, or the cast throws ClassCastException.
                yc.d_2 dimensions = (yc.d_2) hints.get(
                        g_2.PDF417_DIMENSIONS);
                encoder.j(dimensions.a(), 
                                     dimensions.c(),
                                     dimensions.b(),
                                     dimensions.d());
            }
            if (hints.containsKey(g_2.MARGIN)) {
                margin = Integer.parseInt(hints.get(g_2.MARGIN).toString());
            }
            if (hints.containsKey(g_2.ERROR_CORRECTION)) {
                errorCorrectionLevel = Integer.parseInt(hints.get(g_2.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(g_2.CHARACTER_SET)) {
                Charset encoding = Charset.forName(hints.get(g_2.CHARACTER_SET).toString());
                encoder.k(encoding);
            }
        }
        return encodeLowLevel(encoder, contents, errorCorrectionLevel, width, height, margin);
    }

}
