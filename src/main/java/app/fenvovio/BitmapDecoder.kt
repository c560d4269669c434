/*
 * Decodes a local image file into a Bitmap scaled down toward a requested square size. It first
 * reads only the image bounds to pick a sample factor. If memory runs out, it halves the requested
 * size and retries recursively. The retries stop when the new size falls below a floor derived
 * from minContainerSize, or when cancel has removed the tag's path in the meantime.
 */
package app.fenvovio

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.HashMap
import kotlin.math.roundToInt

/**
 * Remembers each tag's path so cancel can stop pending retries.
 */
class BitmapDecoder : BitmapLoader {
    override fun cancel(tag: String) {
        val path = pathsByTag[tag]
        if (path != null) {
            pathsByTag.remove(tag)
        }
    }

    /**
     * Returns 1 when the image already fits; otherwise returns the smaller of the rounded height
     * and width ratios. For example, a 4000-high, 3000-wide image against 1000 gives ratios 4 and
     * 3, so the result is 3.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val (height: Int, width: Int) = options.run { outHeight to outWidth }

        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            val heightRatio = (height.toFloat() / reqHeight).roundToInt()
            val widthRatio = (width.toFloat() / reqWidth).roundToInt()

            // Choose the smallest ratio as inSampleSize value
            inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
        }

        return inSampleSize
    }

    @Throws(IOException::class)
    override fun loadBitmap(tag: String, path: String, sizeConfig: BitmapLoader.SizeConfig): Bitmap {
        pathsByTag[tag] = path

        return BitmapFactory.Options().run {
            inJustDecodeBounds = true
            // With inJustDecodeBounds set, this pass only fills outWidth and outHeight, which
            // calculateInSampleSize reads right after.
            BitmapFactory.decodeFile(path, this)

            // Calculate inSampleSize
            inSampleSize = calculateInSampleSize(this, sizeConfig.reqSize, sizeConfig.reqSize)

            // Decode bitmap with inSampleSize set
            inJustDecodeBounds = false

            return try {
                FileInputStream(File(path)).use { fis ->
                    BitmapFactory.decodeFileDescriptor(fis.fd, null, this)
                }
            } catch (e: OutOfMemoryError) {
                System.gc()
                // check cancel
                pathsByTag[tag] ?: throw IllegalStateException("Generation process is cancelled")
                // retry with lower size
                val newReqSize = sizeConfig.reqSize / 2
                // For example, minContainerSize 1000 gives a floor of 237, so a reqSize of 400
                // halving to 200 throws here instead of retrying.
                if (newReqSize < (sizeConfig.minContainerSize * 0.237f).roundToInt()) {
                    throw IllegalStateException("Not enough memory for generating bitmap(${newReqSize}x${newReqSize})")
                }
                loadBitmap(tag, path, BitmapLoader.SizeConfig(newReqSize, sizeConfig.minContainerSize))
            }
        }
    }

    private val pathsByTag = HashMap<String, String>()

    companion object
}
