/*
 * Binds a SubsamplingScaleImageView to image loading. loadImage builds request options from the
 * size, strategy and cache key, optionally adding a rotation, and passes the resulting Bitmap to
 * the view before reporting onShown. attach wires pan, scale, tap and ready callbacks into the
 * base class, and detach unhooks those listeners and drops the view. Without an attached view,
 * loads still finish and call onShown but set no image, and the scale getters fall back to 1.
 */
package app.imageviewer

import a2.l_2
import a3.c_2
import android.graphics.Bitmap
import android.graphics.PointF
import android.view.View
import app.imagerotate.RotateTransformation
import com.bumptech.glide.load.DataSource
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.selnobex.odonata.app.R
import dh.a_2
import g2.i_2
import g2.p_2
import org.slf4j.LoggerFactory
import x2.f_2
import x2.g_2
import y2.h_2
import z2.b_2

class ScaleImageViewerDelegate(glide: l_2) :
    ImageViewerDelegate<SubsamplingScaleImageView>(glide) {
    private var imageView: SubsamplingScaleImageView? = null
    override fun getMinimumScale(): Float {
        return if (imageView != null) imageView!!.minScale else 1f
    }

    override fun getScale(): Float {
        return if (imageView != null) imageView!!.scale else 1f
    }

    fun loadImage(
        image: Any,
        strategy: i_2,
        cacheKey: String,
        requestSize: Int,
        useUniqueKey: Boolean,
        rotation: Int,
        thumbListener: f_2<Any>,
        debugTag: String
    ) {
        if (imageView != null) {
            imageView!!.tag = debugTag
        }
        var options = g_2()
            .c0(requestSize, requestSize)
            .k()
            .n(R.drawable.ic_type_image)
            .l0(true)
            .i(strategy)
            .i0(c_2(cacheKey))
        if (useUniqueKey) {
            // When useUniqueKey is set, the cacheKey value passed to i0 is replaced by the current
            // time in milliseconds, which differs from call to call.
            options = options.i0(c_2(System.currentTimeMillis().toString()))
        }
        options = if (rotation != 0) {
            options.n0(RotateTransformation(rotation))
        } else {
            options.l()
        }
        val target: a_2<Bitmap> = object : a_2<Bitmap>() {
            override fun j(bitmap: Bitmap, transition: b_2<in Bitmap>?) {
                if (imageView != null) {
                    imageView!!.setImage(ImageSource.bitmap(bitmap))
                }
                onShown()
            }
        }
        getGlide().f()
            .s(image)
            .p(ForwardingListener(thumbListener))
            .b(options)
            .k(target)
    }

    fun attach(view: SubsamplingScaleImageView) {
        imageView = view
        imageView!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        imageView!!.setOnImageEventListener(ReadyScaleListener(imageView!!))
        imageView!!.setOnStateChangedListener(object : SubsamplingScaleImageView.OnStateChangedListener {
            override fun onCenterChanged(newCenter: PointF, origin: Int) {
                onPanChanged(newCenter)
            }

            override fun onScaleChanged(newScale: Float, origin: Int) {
                onScaleChanged(newScale)
            }
        })
        imageView!!.setOnClickListener { onTap() }
    }

    fun detach() {
        if (imageView != null) {
            // Listeners are cleared before the reference is dropped, so pan and scale changes stop
            // reaching the base class; the click listener set in attach is left in place.
            imageView!!.setOnStateChangedListener(null)
        }
        if (imageView != null) {
            imageView!!.setOnImageEventListener(null)
        }
        imageView = null
    }

    fun recycle() {
        if (imageView != null) {
            // Frees the view's image, then requests a redraw.
            imageView!!.recycle()
            imageView!!.invalidate()
        }
    }

    private class ReadyScaleListener(private val view: SubsamplingScaleImageView) :
        SubsamplingScaleImageView.DefaultOnImageEventListener() {
        /**
         * Switches to a custom minimum scale type, then makes double-tap zoom twice the minimum
         * scale and raises maxScale when it is lower. For example, min 0.5 and max 2 give a
         * double-tap of 1 with max unchanged. With min 3 and max 2, min is pinned to 2, and both
         * double-tap and max become 4.
         */
        override fun onReady() {
            view.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)

            val doubleFitZoom: Float
            if (view.minScale < view.maxScale) {
                doubleFitZoom = view.minScale * 2
            } else {
                val maxScale = view.maxScale
                view.minScale = maxScale
                doubleFitZoom = 2 * maxScale
            }
            if (view.maxScale < doubleFitZoom) {
                view.maxScale = doubleFitZoom
            }
            view.setDoubleTapZoomScale(doubleFitZoom)

            logger.debug(
                "Image shown ({}), width: {}, height: {}", view.tag,
                view.sWidth, view.sHeight
            )
        }
    }

    /**
     * Passes each callback to the wrapped listener with target replaced by null, so a listener
     * typed for Any receives Bitmap events; its boolean result is returned unchanged.
     */
    private class ForwardingListener(private val listener: f_2<Any>) :
        f_2<Bitmap> {
        override fun e(e: p_2?, o: Any?, target: h_2<Bitmap>?, isFirstResource: Boolean): Boolean {
            return listener.e(e, o, null, isFirstResource)
        }

        override fun g(
            resource: Bitmap?, o: Any?, target: h_2<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean) : Boolean {
            return listener.g(resource, o, null, dataSource, isFirstResource)
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger("ScaleImageViewerDelegate")
    }
}
