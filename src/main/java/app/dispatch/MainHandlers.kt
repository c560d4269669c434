/*
 * Builds Handlers for a Looper, preferring asynchronous ones when async is true, and creates the
 * main-looper dispatcher when the file loads. On API 28 and up it calls Handler.createAsync
 * through reflection. On API 16 to 27 it uses the hidden three-argument constructor. Otherwise it
 * returns a plain Handler(looper).
 */
@file:JvmName("MainHandlers")

package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile
private var choreographer: Choreographer? = null

// Dispatcher for the main looper; null when its handler could not be created.
private val mainDispatcher: MainDispatcherBase? =
    runCatching { HandlerContext(createHandler(Looper.getMainLooper(), true)) }.getOrNull()

fun createHandler(looper: Looper?, async: Boolean): Handler {
    return if (async && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val createAsyncMethod =
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            // createAsync is static, hence the null receiver; reflection failures here are thrown
            // to the caller, where mainDispatcher's runCatching turns them into null.
            createAsyncMethod.invoke(null, looper) as Handler
        } else {
            try {
                val creator =
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                // The trailing true asks for an asynchronous handler.
                creator.newInstance(looper, null, true) as Handler
            } catch (ignored: NoSuchMethodException) {
                Handler(looper)
            }
        }
    else {
        Handler(looper)
    }
}
