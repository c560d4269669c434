/*
 * Glide model for a raw image URI with GoPro and thumbnail flags.
 */
package app.glide

import android.net.Uri

data class GlideRawImage(val uri: Uri, @get:JvmName("isGoProType") val goProType: Boolean, @get:JvmName("isThumbnail") val thumbnail: Boolean)
