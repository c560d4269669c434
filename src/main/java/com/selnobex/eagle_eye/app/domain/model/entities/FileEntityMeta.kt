/*
 * Holds display metadata for a file: thumbnail location and size class, EXIF orientation, pixel
 * dimensions, video duration and a signature string. Numeric fields use -1 as an unknown marker,
 * which hasImageSize, hasVideoDuration and isEmpty test against. notNullImageSize turns the
 * dimensions and orientation into a "WxH" label. Instances are mutable: replace overwrites one in
 * place, while the secondary constructors build partial or copied ones.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import android.media.ExifInterface
import android.net.Uri
import com.selnobex.eagle_eye.app.data.network.response.control_api.media.MetaOrientation
import app.util.DisplayFormats
import java.util.Locale

/**
 * Because this is a data class with var properties, equals and hashCode cover all seven of them.
 * Changing a property after the object is used as a hash key changes its hash.
 */
data class FileEntityMeta(
    var thumbnailUri: Uri? = null,

    var thumbnailSize: ThumbnailSize? = null,

    var orientation: MetaOrientation? = null,

    var imageWidth: Int = UNDEFINED,

    var imageHeight: Int = UNDEFINED,

    var videoDuration: Long = UNDEFINED.toLong(),

    var signature: String? = null
) {

    constructor(thumbnailUri: Uri) : this(thumbnailUri, null, null, UNDEFINED, UNDEFINED, UNDEFINED.toLong(), null)

    constructor(thumbnailUri: Uri, thumbnailSize: ThumbnailSize) : this(
        thumbnailUri,
        thumbnailSize,
        null,
        UNDEFINED,
        UNDEFINED,
        UNDEFINED.toLong(),
        null)

    constructor(fileEntityMeta: FileEntityMeta) : this(
        fileEntityMeta.thumbnailUri,
        fileEntityMeta.thumbnailSize,
        fileEntityMeta.orientation,
        fileEntityMeta.imageWidth,
        fileEntityMeta.imageHeight,
        fileEntityMeta.videoDuration,
        fileEntityMeta.signature)

    /**
     * Both dimensions must be known; a single known side still counts as no size.
     */
    fun hasImageSize(): Boolean {
        return imageWidth != UNDEFINED && imageHeight != UNDEFINED
    }

    fun hasVideoDuration(): Boolean {
        return videoDuration != UNDEFINED.toLong()
    }

    /**
     * This formats videoDuration even when it holds the -1 marker, so check hasVideoDuration to
     * know whether a real value is present.
     */
    val shortVideoDuration: String
        get() = DisplayFormats.formatDurationShort(videoDuration)

    val longVideoDuration: String
        get() = DisplayFormats.formatDurationFull(videoDuration)

    /**
     * A missing orientation falls back to 1, the EXIF normal value, so width and height are not
     * swapped. Unknown dimensions print as "0x0" rather than "-1x-1".
     */
    val notNullImageSize: String
        get() {
            val orien = (orientation?.exifValue) ?: 1
            return if (imageWidth != UNDEFINED && imageHeight != UNDEFINED) {
                getImageResolution(orien, imageWidth, imageHeight)
            } else getImageResolution(orien, 0, 0)
        }

    /**
     * Returns true only when every property still holds its default, as after calling the primary
     * constructor with no arguments.
     */
    fun isEmpty(): Boolean {
        return thumbnailUri == null && thumbnailSize == null && orientation == null && imageWidth == UNDEFINED && imageHeight == UNDEFINED && videoDuration == UNDEFINED.toLong() && signature == null
    }

    /**
     * Unlike the copy constructor, this mutates the receiver, so every holder of this instance
     * sees the new values.
     */
    fun replace(fileEntityMeta: FileEntityMeta) {
        thumbnailUri = fileEntityMeta.thumbnailUri
        thumbnailSize = fileEntityMeta.thumbnailSize
        orientation = fileEntityMeta.orientation
        imageWidth = fileEntityMeta.imageWidth
        imageHeight = fileEntityMeta.imageHeight
        videoDuration = fileEntityMeta.videoDuration
        signature = fileEntityMeta.signature
    }

    enum class ThumbnailSize {
        SMALL,
        BIG
    }

    companion object {
        private const val IMAGE_SIZE_FORMAT = "%dx%d"

        /**
         * Shared marker for an unknown width or height, and, widened to -1L, for an unknown
         * videoDuration.
         */
        private const val UNDEFINED = -1

        /**
         * Only 90, 270, transpose or transverse values swap width and height: 4000x3000 with
         * orientation 6 prints "3000x4000". Digits follow the default locale.
         */
        private fun getImageResolution(orientation: Int?, width: Int, height: Int): String {
            val isNotTransposed = orientation != ExifInterface.ORIENTATION_ROTATE_90 && orientation != ExifInterface.ORIENTATION_ROTATE_270 && orientation != ExifInterface.ORIENTATION_TRANSPOSE && orientation != ExifInterface.ORIENTATION_TRANSVERSE

            return if (isNotTransposed) {
                String.format(Locale.getDefault(), IMAGE_SIZE_FORMAT, width, height)
            } else {
                String.format(Locale.getDefault(), IMAGE_SIZE_FORMAT, height, width)
            }
        }
    }
}
