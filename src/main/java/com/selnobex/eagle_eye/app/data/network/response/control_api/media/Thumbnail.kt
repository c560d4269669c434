/*
 * Pairs a thumbnail path with its size, which Gson reads from the dimension strings below.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.media

import com.google.gson.annotations.SerializedName

class Thumbnail(
    val size: Size,
    val path: String
) {
    enum class Size {
        @SerializedName("116x116")
        SMALL,

        @SerializedName("512x512")
        BIG
    }
}
