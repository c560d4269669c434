/*
 * Holds the settings for an upload mode: whether it is on, which sources and MIME type it accepts,
 * how many items may be picked, and how the default directory is handled. Every field except
 * isEnabled has a default, so disabled() and enabled() differ only in that flag.
 */
package com.selnobex.eagle_eye.app.domain.model.state

import android.net.Uri
import com.selnobex.eagle_eye.app.presentation.upload.UploadParams

data class UploadModeDetails(
    val isEnabled: Boolean,

    val isHbAllowed: Boolean = true,
    val isExternalAllowed: Boolean = true,
    val hint: String = "",
    val mimeType: String = "*/*",
    val limit: Int = UNLIMITED,

    val isRawUris: Boolean = false,
    val defaultPath: Uri = Uri.EMPTY,
    val defaultDirectorySource: UploadParams.DefaultDirectory.Source = UploadParams.DefaultDirectory.Source.NONE,
    val useCaching: Boolean = true
) {

    companion object {
        /**
         * This is the default for limit. Being negative, it can never clash with a real item
         * count.
         */
        const val UNLIMITED = -1

        fun disabled() = UploadModeDetails(
            isEnabled = false
        )

        fun enabled() = UploadModeDetails(
            isEnabled = true
        )
    }

}
