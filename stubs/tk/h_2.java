package tk;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

/** Stands for io.reactivex.Scheduler (RxJava 2); createWorker goes by a, scheduleDirect by b. */
public abstract class h_2 extends Scheduler {
    /** createWorker */
    public abstract b_2 a();

    @Override
    public final Worker createWorker() {
        return a();
    }

    /** scheduleDirect */
    public xk.b_2 b(Runnable run) {
        return xk.b_2.wrap(scheduleDirect(run));
    }

    /** Stands for io.reactivex.Scheduler.Worker; schedule goes by b, isDisposed by e. */
    public abstract static class b_2 extends Worker implements xk.b_2 {
        /** schedule */
        public abstract xk.b_2 b(Runnable run, long delay, TimeUnit unit);

        @Override
        public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            return b(run, delay, unit);
        }

        @Override
        public boolean isDisposed() {
            return e();
        }
    }
}
