/*
 * Supplies Glide with PNG-encoded thumbnails of CybeRex models rendered by a CybeRexExporter.
 * buildLoadData picks one of three lazily started HandlerThreads by the key's hash and builds a
 * CybeRexFetcher bound to that thread's looper. When Glide calls loadData, the fetcher derives a
 * target size from the key and the model's template frame, or from the display when a requested
 * dimension is -1. It then subscribes to renderThumbnail on that looper, compresses the bitmap to
 * PNG and reports the stream or the error to Glide's callback.
 */
package app.cyberex.fetch

import android.content.Context
import android.graphics.Bitmap
import android.os.HandlerThread
import android.os.Looper
import android.util.DisplayMetrics
import android.view.WindowManager
import app.glide.CybeRexGlideKey
import app.solnenia.CybeRexExporter
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import com.selnobex.eagle_eye.cyberex.model.CybeRex
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import kotlin.math.min
import kotlin.math.roundToInt
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class CybeRexModelLoader(
    private val context: Context,
    private val cybeRexRepository: CybeRexExporter
) : ModelLoader<CybeRexGlideKey, InputStream> {

    /**
     * Fetcher for a single key; buildLoadData creates a new one on each call, so loadTask belongs
     * to one load only.
     */
    class CybeRexFetcher(private val model: CybeRexGlideKey,
                            private val cybeRexRepository: CybeRexExporter,
                            context: Context,
                            looper: Looper) : DataFetcher<InputStream> {

        /**
         * Holds the render subscription so cancel can stop it; it stays null until loadData runs.
         */
        private var loadTask: Subscription? = null
        /**
         * Rx scheduler that posts onto the looper chosen by buildLoadData, so the subscription
         * work runs on that HandlerThread.
         */
        private val scheduler = AndroidSchedulers.from(looper)
        private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        override fun getDataClass(): Class<InputStream> = InputStream::class.java

        override fun cleanup() { }

        override fun cancel() {
            // Comparing the nullable result to false skips both a task that was never started and
            // one that is already unsubscribed.
            if (loadTask?.isUnsubscribed == false){
                loadTask?.unsubscribe()
            }
        }

        override fun getDataSource(): DataSource =
            DataSource.LOCAL

        private fun toPngStream(bitmap: Bitmap): InputStream {
            val bytes = ByteArrayOutputStream()
            // PNG is lossless, so Bitmap.compress ignores the quality argument of 0.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bytes)
            // The whole encoded image is held in memory and wrapped in a byte stream for Glide to
            // decode.
            return ByteArrayInputStream(bytes.toByteArray())
        }

        // Scales a frame dimension so that the whole frame fits into the requested size.
        private fun scaleToFrame(i: Int, frame: CybeRex.Template.Frame): Int =
            (i * when {
                // When one requested dimension is -1, only the other sets the factor. Example:
                // requested 300x200 with a 600x200 frame gives min(0.5, 1.0) = 0.5, so the frame
                // width 600 becomes 300 and the height 200 becomes 100.
                model.width == -1 -> model.height / frame.height
                model.height == -1 -> model.width / frame.width
                else -> min(model.width / frame.width, model.height / frame.height)
            }).roundToInt()

        private fun computeWidth(windowManager: WindowManager, model: CybeRexGlideKey): Int {
            // A -1 width falls back to the full display width in pixels; otherwise the template
            // frame's width is scaled to fit, and a model without a template keeps the requested
            // width.
            return if (model.width == -1) {
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                displayMetrics.widthPixels
            } else
                model.cybeRex.template?.let { t -> scaleToFrame(t.frame.width.toInt(), t.frame) }
                    ?: model.width
        }

        private fun computeHeight(windowManager: WindowManager, model: CybeRexGlideKey): Int {
            // Same rule as computeWidth for height: display height when -1, scaled frame height
            // with a template, the requested height without one.
            return if (model.height == -1) {
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                displayMetrics.heightPixels
            } else
                model.cybeRex.template?.let { t -> scaleToFrame(t.frame.height.toInt(), t.frame) }
                    ?: model.height
        }

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            val screenWidth = computeWidth(windowManager, model)
            val screenHeight = computeHeight(windowManager, model)
            // Sizing runs on the calling thread, while subscribeOn moves the subscription to
            // renderThumbnail onto the looper thread; the Throwable is wrapped because
            // onLoadFailed takes an Exception.
            loadTask = cybeRexRepository
                .renderThumbnail(model.cybeRex, screenWidth, screenHeight)
                .map(this::toPngStream)
                .subscribeOn(scheduler)
                .subscribe(
                    {
                        stream: InputStream -> callback.onDataReady(stream)
                    }, {
                        t: Throwable -> callback.onLoadFailed(Exception(t))
                    }
                )
        }
    }

    /**
     * Three HandlerThreads, created and started on first use and then shared by every fetcher this
     * loader instance builds.
     */
    private val handlerThreads by lazy {
        val poolSize =  3
        (0..poolSize - 1).map { i ->
            HandlerThread("CybeRexLoader-$i").apply {
                if (!isAlive)
                    start()
            }
        }
    }

    override fun buildLoadData(model: CybeRexGlideKey, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
        // The same model is always rendered on the same looper thread of the pool.
        val looper = handlerThreads[Math.abs(model.hashCode()) % handlerThreads.size].looper
        // ObjectKey(model) makes the key's equals and hashCode the cache identity, so keys that
        // compare equal share cached thumbnails.
        return ModelLoader.LoadData(ObjectKey(model), CybeRexFetcher(model, cybeRexRepository, context, looper))
    }

    /**
     * Every CybeRexGlideKey is accepted.
     */
    override fun handles(model: CybeRexGlideKey): Boolean = true
}
