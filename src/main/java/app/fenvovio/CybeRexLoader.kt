package app.fenvovio

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.webkit.URLUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.roundToInt
import ml.h_2
import ml.i_2
import nl.c_2
import app.function.b_2

/**
 * Loads an image from [String]. This is a convenience class around
 * [BitmapLoader] and [Downloader].
 *
 * @param[context] The [Context] that will be usedto get cache directories.
 */
open class CybeRexLoader(private val context: Context) {

    companion object

    /** The directory we will be caching downloaded images in. */
    private val cacheDir =
        getCacheDirectory(context, "proof_sheet_images").apply { mkdirs() }


    /** The request that should be used to obtian bitmaps. */
    open val decoder: BitmapLoader = BitmapDecoder()

    /** The request that should be used to download images. */
    open val fetcher: Downloader =
        FileDownloader(cacheDir)


    private val activityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    /**
     * Created on first load, backed by a single-thread executor.
     */
    private val scheduler: h_2 by lazy { em.a_2.a(Executors.newSingleThreadExecutor()) }

    /** The [c_2] objects created for each image. */
    private val workDisposables: HashMap<String, c_2> = hashMapOf()

    /**
     * Used both as the decode height and to scale the bounds in defaultCacheSize.
     */
    private var maxWidth = 1080

    fun setMaxWidth(maxWidth: Int) {
        this.maxWidth = maxWidth
    }


    /**
     * Loads an image from [String], and calls [listener] with loaded [Bitmap].
     *
     * WARNING: If this is called twice with the same [tag] before it is
     *          complete, the earlier load can no longer be cancelled
     *          through [cancel].
     *
     * @param[tag] The token used to cancel/identify the request.
     * @param[url] The url of the image to load.
     * @param[size] The size that the image should be downloaded and
     *              decoded at, or -1 to use a default size.
     * @param[listener] Called when the image load is complete.
     */
    fun loadImage(
        tag: String,
        url: String,
        listener: ImageListener,
        size: Int = -1,
        useCache: Boolean = true
    ) {

        workDisposables[tag] = i_2.d(Callable {
            fetchImage(tag = tag, url = url, size = size, useCache = useCache)
        })

            .i(scheduler)

            .f(ll.b_2.c())
            .g(ResultCallback(listener))
    }

    /**
     * Called when fetching an image from memory/the network has completed.
     *
     * @property[listener] Called when the image load is complete.
     */
    private class ResultCallback(
        private val listener: ImageListener
    ) : b_2<Bitmap, Throwable> {
        override fun a(t: Bitmap?, u: Throwable?) {
            // A null bitmap is taken to mean the load failed, and the error is then required to be
            // non-null.
            if (t != null)
                listener.onSuccess(t)
            else listener.onError(u!!)
        }
    }

    /**
     * Loads an image from cache or network and returns it as a
     * [Bitmap].
     *
     * @param[url] The URL of the image to load.
     *
     * @return The loaded [Bitmap].
     */
    open fun fetchImage( tag: String, url: String,  size: Int = -1, useCache: Boolean = true): Bitmap {

        // Check cache for an image stored under <tag>
        // TODO: Check for image at larger resolution than <size>

        val cachedImage: Bitmap? = if (useCache) readBitmap(tag) else null

        // A cache hit skips fetching and decoding and is returned whatever the requested size.
        if (cachedImage != null) return cachedImage

        // If the requested size is -1, the image will be downloaded
        // at the the size specified by the heuristic in fun
        // defaultCacheSize()

        val cacheSize = if (size == -1) defaultCacheSize() else size


        // Fetch image from network if <url> is a network URI
        val source: String =
            if (URLUtil.isNetworkUrl(url)) fetcher.download(
                tag = tag,
                url = url,
                estimatedSize = cacheSize
            )

            // If <url> is not a network URI, it should be a content
            // URI. The path of this URI will be used as the source.
            // TODO: Check <url> to determine if it is a valid URI. If
            //       not, assume it is a file
            else Uri.parse(url).path ?: url


        // Decode and return the downloaded image
        val bitmap: Bitmap = decoder.loadBitmap(
            tag = tag,
            path = source,
            sizeConfig = BitmapLoader.SizeConfig(
                reqSize = cacheSize,
                minContainerSize = maxWidth
            )
        )

        // Only freshly decoded bitmaps are written, so a cache hit is never rewritten.
        if (useCache) writeBitmap(tag, bitmap)

        return bitmap

    }

    /**
     * Writes [bitmap] to the cache with key [tag]
     */
    private fun writeBitmap(tag: String, bitmap: Bitmap) {

        // The name carries the dimensions because the file holds only raw pixels with no header;
        // readBitmap rebuilds the bitmap from these numbers.
        val id = "${tag.hashCode()} - ${bitmap.width}x${bitmap.height}"

        // Allocate a ByteBuffer to store the raw bitmap data
        val buffer: ByteBuffer = ByteBuffer.allocate(
            bitmap.rowBytes * bitmap.height
        )

        // Copy bitmap pixels to buffer, and write buffer to disk
        bitmap.copyPixelsToBuffer(buffer)
        val file = File(cacheDir, id)
        file.createNewFile()
        FileOutputStream(file).use { it.write(buffer.array()) }

    }

    /**
     * Reads a [Bitmap] with key [tag] from the cache directory.
     *
     * @param[tag] The token identifying the image to load
     *
     * @return The bitmap associated with [tag], null if image could not
     *         be loaded.
     */
    private fun readBitmap(tag: String) : Bitmap? {

        // The token for the one or zero files with this tag.
        val hash = tag.hashCode().toString()

        // Fetch a list of all previously cached files, and take the
        // first one with the same token, if there is none, the image
        // couldn't be found
        val possibleFiles: Array<String>? = cacheDir.list()
        // Picks the first cached name that begins with the tag's hash code; when the directory
        // cannot be listed or nothing matches, id stays empty and the checks below return null.
        val id = possibleFiles?.firstOrNull { it.startsWith("$hash - ") } ?: ""

        // Parse the filename for the cached image, which should be in
        // the format: <token> - <width>x<height>
        val size: Pair<Int, Int> = parseSize(id)
        val imageFile = File(cacheDir, id)
        return if (id.isNotEmpty() &&
            imageFile.exists() &&
            size.first > 0 && size.second > 0) {
            FileInputStream(imageFile).use { stream ->

                // Allocate an image with the proper size and
                // configuration, then read raw bitmap data back into
                // the bitmap
                val bitmap =
                    Bitmap.createBitmap(size.first, size.second,
                        Bitmap.Config.ARGB_8888)

                // The bitmap is created as ARGB_8888, so cached bytes only round-trip for bitmaps
                // written in that config.
                bitmap.copyPixelsFromBuffer(
                    ByteBuffer.wrap(stream.readBytes())
                )
                bitmap
            }

            // Returning <bitmap>, not sure how to do this in a
            // way that doesn't look dumb in Kotlin
        } else null
    }

    /**
     * Parses a string for an image size. The string should be in the
     * format <width>x<height>.
     *
     * @param[sizeString] String containing the size and width of an
     *                    image.
     *
     * @return The image Width and Height represented as a [Pair].
     */
    private fun parseSize(sizeString: String) : Pair<Int, Int> {

        // Split the string into each number in the format
        // widthxheight. If it is a valid size string, it should have
        // two numbers
        val hash = "-?\\d+ - ".toRegex()
        // Strips the "<hash> - " prefix; the hash may be negative, hence the optional minus. For
        // example "-1234 - 800x600" becomes "800x600" and parses to (800, 600).
        val cleaned = sizeString.replace(hash, "")
        val sizes = cleaned.split("x")

        // A name that does not split into exactly two parts on "x" yields (0, 0), which readBitmap
        // treats as a miss.
        val width: String = if (sizes.size == 2) sizes[0] else "0"
        val height: String = if (sizes.size == 2) sizes[1] else "0"
        return Pair(width.toInt(), height.toInt())
    }

    /**
     * @return The approximated available memory for allocation.
     */
    private fun availableMemory(): Long {
        val runtime = Runtime.getRuntime()
        // Maximum heap minus the part already in use, counting both allocated-and-free and
        // never-allocated heap.
        return runtime.maxMemory() - (runtime.totalMemory() -
                runtime.freeMemory())
    }

    private fun defaultCacheSize(): Int {

        // TODO: Find empirical proof for what these values
        //       should be
        val maxSize = activityManager.memoryClass
        // Below 100 MiB of remaining heap the smaller size is used.
        val arcadeVersion = availableMemory() < 1024 * 1024 * 100

        val maxDimension = (0.948f * maxWidth).roundToInt()
        val minDimension = (0.237f * maxWidth).roundToInt()

        // With maxWidth 1080 the bounds are 256 and 1024; with a memoryClass of 192, best is
        // round(1024 / 192) = 5 and the result is 5 * 192 = 960.
        val best = max(1, (maxDimension / maxSize.toFloat()).roundToInt())
        // Under low memory one step is dropped, 4 * 192 = 768; when best is 1 this gives 0, which
        // the clamp raises to the minimum.
        val hueristic = (if (arcadeVersion) best - 1 else best) * maxSize



        return hueristic.coerceIn(minDimension, maxDimension)
        
    }

    /**
     * Returns the directory [uniqueName] inside the first usable external
     * cache directory, or inside the internal cache directory if there
     * is none.
     */
    private fun getCacheDirectory(context: Context, uniqueName: String): File {
        val cachePath: String =
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() ||
                !Environment.isExternalStorageRemovable()) {
                // externalCacheDirs can hold null entries for unavailable volumes, so the first
                // non-null one is used, else internal cache.
                context.externalCacheDirs.firstOrNull { it != null }?.path
                    ?: context.cacheDir.path
            } else context.cacheDir.path
        return File(cachePath + File.separator + uniqueName)
    }

    /**
     * Cancels the requests associated with [tag].
     */
    open fun cancel(tag: String) {
        // The fetcher and decoder are cancelled for the tag even when no work is recorded for it.
        fetcher.cancel(tag)
        decoder.cancel(tag)
        val disposable = workDisposables[tag]
        if (disposable != null) {
            if (!disposable.e()) {
                disposable.dispose()
                workDisposables.remove(tag)
            }
        }
    }

    /**
     * Clears all the cached images from storage.
     */
    fun clearCache() {
        // listFiles returns null if the directory is missing or unreadable; failed deletes are
        // ignored.
        val cachedImages = cacheDir.listFiles() ?: return
        for (file in cachedImages) {
            file.delete()
        }
    }


}
