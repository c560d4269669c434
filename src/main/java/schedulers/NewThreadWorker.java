package schedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import hl.h_2;

import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.schedulers.SchedulerPoolFactory;
import io.reactivex.plugins.RxJavaPlugins;

public class NewThreadWorker extends tk.h_2.b_2 {
    private final ScheduledExecutorService executor;

    /**
     * volatile so disposal on one thread stops scheduling from others.
     */
    volatile boolean disposed;

    public NewThreadWorker(ThreadFactory threadFactory) {
        this.executor = SchedulerPoolFactory.create(threadFactory);
    }

    @Override
    public xk.b_2 b(Runnable run, long delay, TimeUnit unit) {
        // After disposal nothing is scheduled and al.c_2.INSTANCE is returned.
        if (disposed) {
            return al.c_2.INSTANCE;
        }
        return scheduleActual(run, delay, unit, null);
    }

    /**
     * Wraps the given runnable into a ScheduledRunnable and schedules it on the underlying ScheduledExecutorService.
     *
     * @param run the runnable to schedule
     * @param delay the delay amount, non-positive values indicate non-delayed scheduling
     * @param unit the time unit
     * @param parent if not null, the ScheduledRunnable will be added to this container.
     * @return the ScheduledRunnable instance
     */
    public h_2 scheduleActual(final Runnable run, long delay, TimeUnit unit, DisposableContainer parent) {
        Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

        h_2 sr = new h_2(decoratedRun, parent);

        if (parent != null) {
            // When parent.add returns false, the task is returned without being scheduled.
            if (!parent.add(sr)) {
                return sr;
            }
        }

        Future<?> f;
        try {
            // A zero or negative delay submits for immediate execution.
            if (delay <= 0) {
                f = executor.submit((Callable<Object>)sr);
            } else {
                f = executor.schedule((Callable<Object>)sr, delay, unit);
            }
            sr.a(f);
        } catch (RejectedExecutionException ex) {
            // On rejection nothing is thrown to the caller; the task goes to parent.remove and the
            // error to RxJavaPlugins.onError.
            if (parent != null) {
                parent.remove(sr);
            }
            RxJavaPlugins.onError(ex);
        }

        return sr;
    }

    /**
     * Unlike scheduleActual, there is no parent, and a rejected task returns al.c_2.INSTANCE
     * instead of the task.
     */
    public xk.b_2 scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
        DirectTask task = new DirectTask(decoratedRun);

        Future<?> f;
        try {
            if (delay <= 0) {
                f = executor.submit(task);
            } else {
                f = executor.schedule(task, delay, unit);
            }
            // Set after submission: if the task has already finished the future is dropped, and if
            // it was disposed meanwhile the future is cancelled.
            task.setFuture(f);
        } catch (RejectedExecutionException ex) {
            RxJavaPlugins.onError(ex);
            return al.c_2.INSTANCE;
        }

        return task;
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            executor.shutdownNow();
        }
    }

    @Override
    public boolean e() {
        return disposed;
    }

    public void shutdown() {
        if (!disposed) {
            disposed = true;
            executor.shutdown();
        }
    }
}
