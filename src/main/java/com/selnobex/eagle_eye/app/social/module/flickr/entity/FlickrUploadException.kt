/*
 * Upload failure carrying a numeric code and a message, which falls back to a fixed text when none
 * is given.
 */
package com.selnobex.eagle_eye.app.social.module.flickr.entity

data class FlickrUploadException(
        val code: Int,
        override val message: String? = UPLOAD_ERROR_MESSAGE
) : Exception(message) {
    companion object {
        private const val UPLOAD_ERROR_MESSAGE = "Error occurs while uploading"
        /**
         * Code value marking that the upload limit was reached.
         */
        const val UPLOAD_LIMIT_CODE: Int = 6
    }
}
