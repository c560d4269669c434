/*
 * Tracks a task's Future in an atomic reference that moves from null to the real Future, then to
 * the sentinel FINISHED or DISPOSED. setFuture and dispose race by compare-and-set, so whichever
 * comes second cancels, interrupting only when the caller is not the running thread.
 */
package schedulers;

import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import xk.b_2;

abstract class FutureDisposable extends AtomicReference<Future<?>> implements b_2 {

    protected static final FutureTask<Void> FINISHED = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);
    protected static final FutureTask<Void> DISPOSED = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);

    protected final Runnable runnable;

    protected Thread runner;

    FutureDisposable(Runnable runnable) {
        this.runnable = runnable;
    }

    /**
     * Sets the new Future on this Disposable, allowing interruption as necessary.
     * @param f the future to set
     */
    public final void setFuture(Future<?> f) {
        Future<?> o;
        // Retries until the Future is stored or a sentinel is seen; a FINISHED task needs no
        // Future, and a DISPOSED one gets the new Future cancelled at once.
        for (;;) {
            o = get();
            if (o == FINISHED) {
                break;
            }
            if (o == DISPOSED) {
                f.cancel(runner != Thread.currentThread());
                break;
            }
            if (compareAndSet(o, f)) {
                break;
            }
        }
    }

    @Override
    public final void dispose() {
        Future<?> o = get();
        if (o != FINISHED) {
            // Only the winning compare-and-set cancels; a null previous value means nothing is
            // scheduled yet, so setFuture cancels later.
            if (o != DISPOSED && compareAndSet(o, DISPOSED) && o != null) {
                o.cancel(runner != Thread.currentThread());
            }
        }
    }

    @Override
    public final boolean e() {
        Future<?> o = get();
        return o == FINISHED || o == DISPOSED;
    }
}
