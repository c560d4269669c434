/*
 * Glide model for a thumbnail URI, EXIF orientation and raw flag.
 */
package app.glide

import android.net.Uri

data class GlideThumbnail(val uri: Uri,
                          val exifOrientation: Int,
                          @get:JvmName("isRaw") val raw: Boolean)
