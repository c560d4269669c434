/*
 * Forwards Glide load results typed for c_2 to a listener typed for Any. Resource, model, data
 * source and first-resource flag pass through unchanged, and the wrapped listener's answer is
 * returned. The target is always replaced by null, because the compiler does not accept a
 * Target<c_2> as a Target<Any>.
 */
package app.imageviewer

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable as c_2
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
/**
 * Adapter to Glide request listener.
 *
 * @param listener original listener.
 */
class ImageListenerAdapter(private val listener: RequestListener<Any>) : RequestListener<c_2> {

    override fun onResourceReady(
            resource: c_2?,
            model: Any?,
            target: Target<c_2>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
    ): Boolean {
        return listener.onResourceReady(resource, model, null, dataSource, isFirstResource)
    }

    override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<c_2>?,
            isFirstResource: Boolean
    ): Boolean {
        return listener.onLoadFailed(e, model, null, isFirstResource)
    }
}
