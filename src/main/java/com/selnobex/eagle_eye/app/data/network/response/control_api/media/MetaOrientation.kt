/*
 * Maps each supported image rotation between degrees, its EXIF orientation code and the API's
 * string name; Gson reads and writes the string form.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.media

import com.google.gson.annotations.SerializedName

/**
 * value is the rotation in degrees, and exifValue is the matching EXIF orientation code, e.g. 90
 * degrees pairs with code 6.
 */
enum class MetaOrientation(
    val value: Int,
    val exifValue: Int,
    val apiName: String
) {
    @SerializedName("top-left") ORIENTATION_NORMAL(
        value = 0,
        exifValue = 1,
        apiName = "top-left"
    ),
    @SerializedName("right-top") ORIENTATION_ROTATE_90(
        value = 90,
        exifValue = 6,
        apiName = "right-top"
    ),
    @SerializedName("bottom-right") ORIENTATION_ROTATE_180(
        value = 180,
        exifValue = 3,
        apiName = "bottom-right"
    ),
    @SerializedName("left-bottom") ORIENTATION_ROTATE_270(
        value = 270,
        exifValue = 8,
        apiName = "left-bottom"
    );

    companion object {
        /**
         * Scans the constants for a matching EXIF code; any code without a match, such as a
         * mirrored value like 2, returns ORIENTATION_NORMAL instead of throwing.
         */
        fun valueOf(exifValue: Int): MetaOrientation {
            for (orientation in MetaOrientation.values()) {
                if (orientation.exifValue == exifValue)
                    return orientation
            }
            return ORIENTATION_NORMAL
        }
    }

}
