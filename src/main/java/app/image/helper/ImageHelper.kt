/*
 * Reports whether a file decodes as a bitmap by reading only its bounds. A failed decode leaves
 * outWidth and outHeight at -1.
 */
package app.image.helper

import android.graphics.BitmapFactory

class ImageHelper {
    companion object {
        fun isDecodableImage(filePath: String?): Boolean {
            val opts = BitmapFactory.Options()
            opts.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, opts)
            return opts.outWidth != -1 && opts.outHeight != -1
        }
    }
}
