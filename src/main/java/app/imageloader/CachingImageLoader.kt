/*
 * Extends CybeRexLoader with a decoder that first resolves the image path to a local file through
 * ImageFileCache and then decodes that file with the parent's decoder, while the fetcher returns
 * URLs unchanged. Network URLs are refused until setConnected(true) is called, since connected
 * starts false.
 */
package app.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.webkit.URLUtil
import app.fenvovio.BitmapLoader
import app.fenvovio.Downloader
import app.fenvovio.CybeRexLoader

class CachingImageLoader(context: Context) : CybeRexLoader(context) {

    private val imageCache = ImageFileCache(context)
    private var connected = false

    private val noOpCache: Downloader by lazy {
        NoOpImageCache()
    }

    private val defaultCache: Downloader
        get() = noOpCache

    /**
     * super.decoder reads the parent's implementation, so this is the undecorated decoder that the
     * override below wraps.
     */
    private val baseLoader = super.decoder

    private val loaderLazy: BitmapLoader by lazy {
        object : BitmapLoader {
            override fun cancel(tag: String) {
                // Cancelling a tag stops both the decode and any pending file request held by
                // ImageFileCache.
                baseLoader.cancel(tag)
                imageCache.cancel(tag)
            }

            override fun loadBitmap(tag: String, imagePath: String, config: BitmapLoader.SizeConfig): Bitmap {
                val s = imageCache.loadFilePath(tag, imagePath, config.reqSize)
                return baseLoader.loadBitmap(tag, s, config)
            }
        }
    }

    private val loader: BitmapLoader
        get() = loaderLazy

    override val fetcher: Downloader get() = defaultCache

    override val decoder: BitmapLoader get() = loader

    override fun fetchImage(tag: String, url: String, maxWidth: Int, useCache: Boolean): Bitmap {
        if (URLUtil.isNetworkUrl(url) && !connected) {
            throw IllegalStateException("HB is disconnected")
        }
        return super.fetchImage(tag, url, maxWidth, useCache)
    }

    fun setConnected(value: Boolean) {
        connected = value
    }
}
