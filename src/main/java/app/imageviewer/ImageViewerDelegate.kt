/*
 * Base for viewer delegates. It keeps the request manager for subclasses and four callback slots
 * that start as no-op objects, so subclasses can invoke them before any handler is assigned.
 */
package app.imageviewer

import android.graphics.PointF
import android.view.View
import a2.l_2 as RequestManager

/**
 * Class, which holds view for showing image.
 */
abstract class ImageViewerDelegate<T : View>(private val glide: RequestManager) {
    var onTap: () -> Unit = NoOpTapAction
    var onShown: () -> Unit = NoOpShownAction
    var onScaleChanged: (Float) -> Unit = NoOpScaleListener
    var onPanChanged: (PointF) -> Unit = NoOpPanListener
        /**
         * Only onPanChanged has a private setter; the other three callbacks can be replaced from
         * outside.
         */
        private set

    fun getGlide(): RequestManager = glide

    abstract fun getMinimumScale(): Float

    abstract fun getScale(): Float
}
