/*
 * Contract for decoding an image path into a Bitmap under a tag that cancel can later target,
 * sized by SizeConfig.
 */
package app.fenvovio

import android.graphics.Bitmap
import java.io.IOException
import java.util.concurrent.ExecutionException

interface BitmapLoader {
    @Throws(IOException::class, InterruptedException::class, ExecutionException::class)
    fun loadBitmap(tag: String, path: String, sizeConfig: SizeConfig): Bitmap
    fun cancel(tag: String)

    data class SizeConfig(val reqSize: Int, val minContainerSize: Int)
}
