/*
 * Shows an image in an attached PhotoView and turns that view's events into the base-class
 * callbacks. The image is loaded through the base class's request manager into a custom target.
 * attachView must run before loadImage, because the target is built with whatever imageView holds
 * at that moment. After detachView, scale queries fall back to 1 and a finished load no longer
 * sets a drawable.
 */
package app.imageviewer

import android.view.GestureDetector
import android.view.MotionEvent
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.signature.ObjectKey
import com.github.chrisbanes.photoview.PhotoView
import engine.DiskCacheStrategy
import a2.l_2 as RequestManager
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import photoview.OnScaleChangedListener
import request.RequestOptions
import com.bumptech.glide.load.resource.gif.GifDrawable as c_2
/**
 * Class, which handles Image Viewer
 */
class AnimatedImageViewerDelegate(glide: RequestManager) : ImageViewerDelegate<PhotoView>(glide) {

    companion object {
        private val LOGGER: Logger = LoggerFactory.getLogger("AnimatedImageViewerDelegate")
    }

    private var imageView: PhotoView? = null

    /**
     * Without an attached view, both scale getters report 1.
     */
    override fun getMinimumScale(): Float = imageView?.minimumScale ?: 1f

    override fun getScale(): Float = imageView?.scale ?: 1f

    fun loadImage(
            image: Any,
            cacheStrategy: DiskCacheStrategy,
            signature: String,
            size: Int,
            ignoreServerCache: Boolean,
            padding: Int,
            listener: RequestListener<Any>,
            tag: String
    ) {
        // size is used for both width and height, so the image is requested inside a size-by-size
        // box.
        var requestOptions = RequestOptions()
                .override(size, size)
                .n(com.selnobex.odonata.app.R.drawable.ic_type_image)
                .l0(true)
                .diskCacheStrategy(cacheStrategy)
                .signature(ObjectKey(signature))

        // The timestamp replaces the caller's signature. A Glide signature is part of the cache
        // key, so each such load misses entries cached by earlier loads.
        if (ignoreServerCache) {
            requestOptions = requestOptions.signature(ObjectKey(System.currentTimeMillis().toString()))
        }

        val target = object : ImageViewTarget<c_2>(imageView) {
            override fun setResource(resource: c_2?) {
                // The drawable is set only while a view is attached; onShown below runs either
                // way.
                imageView?.also {
                    it.setImageDrawable(resource)
                    LOGGER.debug("Current scale: ${it.scale}. minScale: ${it.minimumScale}, maxScale: ${it.maximumScale}")
                }

                onShown()
                LOGGER.debug("Image shown ({}), width: {}, height: {}", imageView?.tag, resource?.bounds?.width(), resource?.bounds?.height())
            }
        }

        // The caller's listener is wrapped in ImageListenerAdapter, and the options built above
        // are applied before the request goes into target.
        getGlide().p()
                .s(image)
                .p(ImageListenerAdapter(listener))
                .apply(requestOptions)
                .into(target)
    }

    fun attachView(imageView: PhotoView) {
        this.imageView = imageView

        imageView.setOnScaleChangeListener(object : OnScaleChangedListener {
            override fun onScaleChange(scaleFactor: Float, focusX: Float, focusY: Float) {
                // Reports the view's absolute scale, not the per-gesture scaleFactor.
                onScaleChanged(imageView.scale)
            }
        })

        // Double tap toggles zoom: a scale of 1.5 animates back to 1, and a scale of 1 or below
        // animates to 2.
        imageView.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener{
            override fun onDoubleTap(event: MotionEvent?): Boolean {
                // scale
                if (imageView.scale > 1f) {
                    imageView.setScale(1f, true)
                }
                else {
                    imageView.setScale(2f, true)
                }
                return true
            }

            override fun onSingleTapConfirmed(event: MotionEvent?): Boolean {
                onTap()
                return true
            }

            // Returning true consumes the remaining events of the double-tap gesture.
            override fun onDoubleTapEvent(event: MotionEvent?): Boolean {
                return true
            }
        })

    }

    fun detachView() {
        // The listeners set in attachView stay on the view; only this reference is cleared.
        imageView = null
    }

    fun onReset() {

    }
}
