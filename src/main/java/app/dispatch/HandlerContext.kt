/*
 * Runs coroutine blocks by posting them to an Android Handler. Each context has an immediate twin
 * whose A0 returns false when called on the handler's own looper. Equality and hashing use only
 * the handler's identity, so a context and its twin compare equal.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext

class HandlerContext private constructor(
    private val handler: Handler,
    private val name: String?,
    private val invokeImmediately: Boolean
) : MainDispatcherBase() {
    @Volatile
    private var _immediate: HandlerContext? = if (invokeImmediately) this else null

    /**
     * The twin is built with invokeImmediately true, so its own _immediate is itself and no third
     * instance is made.
     */
    private val immediate: HandlerContext = _immediate ?: HandlerContext(handler, name, true).also {
        _immediate = it
    }

    override fun B0(): HandlerContext = immediate

    constructor(handler: Handler, name: String? = null) : this(handler, name, false)

    override fun z0(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun A0(context: CoroutineContext): Boolean {
        // Only an immediate context running on the handler's looper answers false; every
        // non-immediate context answers true.
        return !invokeImmediately || Looper.myLooper() != handler.getLooper()
    }

    override fun equals(other: Any?): Boolean = other is HandlerContext && other.handler === handler

    override fun hashCode(): Int = System.identityHashCode(handler)

    override fun toString(): String {
        // A non-null result from C0 is returned unchanged, without the immediate suffix.
        var str = C0()
        if (str != null) return str

        str = name ?: handler.toString()
        return if (invokeImmediately) "$str.immediate" else str
    }
}
