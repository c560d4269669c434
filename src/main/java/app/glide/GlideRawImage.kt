package app.glide

import android.net.Uri

/**
 * Two models are equal only when the uri and both flags match.
 */
data class GlideRawImage(val uri: Uri, val goProType: Boolean, val thumbnail: Boolean)
