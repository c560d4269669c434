package hl;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.schedulers.ScheduledRunnable;

/** Stands for io.reactivex.internal.schedulers.ScheduledRunnable (RxJava 2); wraps it (the served class is final). */
public final class h_2 implements Runnable, Callable<Object>, xk.b_2 {
    final ScheduledRunnable runnable;

    public h_2(Runnable run, DisposableContainer parent) {
        this.runnable = new ScheduledRunnable(run, parent);
    }

    /** setFuture */
    public void a(Future<?> future) {
        runnable.setFuture(future);
    }

    @Override
    public Object call() {
        return runnable.call();
    }

    @Override
    public void run() {
        runnable.run();
    }

    @Override
    public void dispose() {
        runnable.dispose();
    }

    @Override
    public boolean e() {
        return runnable.isDisposed();
    }
}
