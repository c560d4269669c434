/*
 * Resolves an image path to a local file through a blocking request to the image library, keeping
 * each pending request by tag so another thread can cancel it. Raw and GoPro raw extensions are
 * wrapped in GlideRawImage first.
 */
package app.imageloader

import a2.e_2
import a2.l_2
import a3.c_2
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import app.glide.GlideRawImage
import app.image.helper.FileTypes
import app.util.FileUtils
import g2.i_2
import java.io.File
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import x2.b_2
import x2.g_2

class ImageFileCache(context: Context) {

    private val glide: l_2 by lazy {
        e_2.t(context)
    }

    /**
     * Concurrent because cancel can run on another thread than the blocked loadFilePath; a second
     * load under the same tag replaces the entry, so cancel then reaches only the newer request.
     */
    private val pendingRequests: MutableMap<String, b_2<File>> = ConcurrentHashMap()

    @SuppressLint("DefaultLocale")
    private fun resolveModel(url: String): Any {
        var model: Any = url
        val extension = FileUtils.getExtension(url).toLowerCase(Locale.getDefault())
        val isRaw = FileTypes.getRawExtensions().contains(extension)
        val isGoPro = FileTypes.getRawGoProExtensions().contains(extension)
        if (isRaw || isGoPro) {
            model = GlideRawImage(Uri.parse(url), isGoPro, false)
        }
        return model
    }

    fun cancel(tag: String) {
        pendingRequests[tag]?.cancel(true)
    }

    fun loadFilePath(tag: String, path: String, size: Int): String {
        // A fresh signature per call keeps the cached file from being reused
        val options = g_2()
            .c0(size, size)
            .i(i_2.b)
            .l0(true)
            .i0(c_2(System.currentTimeMillis()))
        val model = resolveModel(path)
        val requestBuilder = glide.o().s(model).b(options)
        val future = requestBuilder.w()
        pendingRequests[tag] = future
        val file = try {
            // Blocks the calling thread until the file is ready or the request is cancelled;
            // cancellation is rethrown wrapped in a plain Exception.
            future.get()
        } catch (e: CancellationException) {
            throw Exception(e)
        } finally {
            // The two-argument remove drops the entry only if it still holds this future, so a
            // newer request under the same tag stays cancellable.
            pendingRequests.remove(tag, future)
        }
        return file.absolutePath
    }
}
