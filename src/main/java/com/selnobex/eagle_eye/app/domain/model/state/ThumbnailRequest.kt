/*
 * Holds the inputs for one thumbnail load as read-only properties, assembled through a mutable
 * Builder obtained from builder(). Each Builder setter stores one value and returns the same
 * Builder, so calls can be chained in any order, and build() copies the current values into a new
 * ThumbnailRequest. Values never set keep the Builder defaults: null for the object references, 0
 * for placeholder and false for both flags.
 */
package com.selnobex.eagle_eye.app.domain.model.state

import a2.l_2
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import o2.e_2
import x2.f_2

class ThumbnailRequest(
    val glide: l_2?,
    val explorerItem: ExplorerItem?,
    val imageView: ImageView?,
    @DrawableRes val placeholder: Int,
    val requestListener: f_2<Bitmap>?,
    val isLocal: Boolean,
    val isForceReload: Boolean,
    val scaleTypeTransformation: e_2?
) {

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }

    /**
     * Calling build() does not reset the fields, so a second build() repeats the earlier values
     * unless a setter overwrites them.
     */
    class Builder {
        /**
         * Defaults to 0 until placeholder() is called, and build() passes that value through
         * unchanged.
         */
        @DrawableRes
        private var placeholder = 0
        private var imageView: ImageView? = null
        private var explorerItem: ExplorerItem? = null
        private var scaleTypeTransformation: e_2? = null
        private var requestListener: f_2<Bitmap>? = null
        private var glide: l_2? = null
        /**
         * Stored here as forceReload but exposed as isForceReload on the built request.
         */
        private var forceReload = false
        private var isLocal = false

        fun imageView(imageView: ImageView): Builder {
            this.imageView = imageView
            return this
        }

        fun explorerItem(explorerItem: ExplorerItem): Builder {
            this.explorerItem = explorerItem
            return this
        }

        fun requestListener(requestListener: f_2<Bitmap>): Builder {
            this.requestListener = requestListener
            return this
        }

        fun glide(glide: l_2): Builder {
            this.glide = glide
            return this
        }

        fun scaleTypeTransformation(scaleTypeTransformation: e_2): Builder {
            this.scaleTypeTransformation = scaleTypeTransformation
            return this
        }

        fun placeholder(@DrawableRes placeholder: Int): Builder {
            this.placeholder = placeholder
            return this
        }

        fun isLocal(isLocal: Boolean): Builder {
            this.isLocal = isLocal
            return this
        }

        fun forceReload(forceReload: Boolean): Builder {
            this.forceReload = forceReload
            return this
        }

        fun build(): ThumbnailRequest {
            return ThumbnailRequest(
                glide = glide,
                explorerItem = explorerItem,
                imageView = imageView,
                placeholder = placeholder,
                requestListener = requestListener,
                isLocal = isLocal,
                isForceReload = forceReload,
                scaleTypeTransformation = scaleTypeTransformation
            )
        }
    }
}
