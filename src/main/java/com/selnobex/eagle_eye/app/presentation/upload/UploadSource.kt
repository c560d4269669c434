/*
 * Names the four kinds of place an upload can come from.
 */
package com.selnobex.eagle_eye.app.presentation.upload

enum class UploadSource {
    HUMMINGBIRD,
    LOCAL,
    PHOTOS,
    SAVED_FILES
}
