/*
 * Adapts the job e1_2 to a_2 by mirroring the job's end into a SettableFuture. On normal
 * completion the result must already have been set through complete, cancellation cancels the
 * future, and a failure stores the exception. All queries, cancel and listener registration
 * through f delegate to that future.
 */
package app.futures

import androidx.work.impl.utils.futures.SettableFuture
import hm.e1_2
import ja.a_2
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class JobListenableFuture<R>(
    private val job: e1_2,
    private val future: SettableFuture<R> = SettableFuture.create()
) : a_2<R> {

    init {
        // Mirrors the job's outcome into the underlying future
        job.b0 { cause ->
            if (cause == null) {
                // complete must run before the job ends normally; otherwise require throws
                // IllegalArgumentException inside the handler.
                require(future.isDone)
            } else if (cause is CancellationException) {
                future.cancel(true)
            } else {
                // Unwraps one level of cause: a failure wrapping an IOException stores the
                // IOException, and a failure with no inner cause is stored as itself.
                future.setException(cause.cause ?: cause)
            }
        }
    }

    fun complete(result: R) {
        future.set(result)
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return future.cancel(mayInterruptIfRunning)
    }

    override fun f(listener: Runnable, executor: Executor) {
        future.addListener(listener, executor)
    }

    override fun get(): R {
        return future.get()
    }

    override fun get(timeout: Long, unit: TimeUnit?): R {
        return future.get(timeout, unit)
    }

    override fun isCancelled(): Boolean {
        return future.isCancelled
    }

    override fun isDone(): Boolean {
        return future.isDone
    }
}
