// Stands for com.tssystems.Libraw, a native (JNI) RAW image decoder that no served library
// provides: this stand-in decodes what Android's BitmapFactory can read and fails otherwise, which
// LibrawQueueManager reports as a failed conversion.
package com.tssystems;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public final class Libraw {

    private Libraw() {
    }

    /** Decodes the file; a thumbnail is decoded at a quarter of the size. */
    public static Bitmap b(String filePath, boolean applyOrientation, boolean thumbnail) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = thumbnail ? 4 : 1;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + filePath);
        }
        return bitmap;
    }
}
