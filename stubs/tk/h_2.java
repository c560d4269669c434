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

    /** Gives a served scheduler under the name the code uses. */
    public static h_2 wrap(Scheduler real) {
        if (real instanceof h_2) {
            return (h_2) real;
        }
        return new h_2() {
            @Override
            public b_2 a() {
                Worker worker = real.createWorker();
                return new b_2() {
                    @Override
                    public xk.b_2 b(Runnable run, long delay, TimeUnit unit) {
                        return xk.b_2.wrap(worker.schedule(run, delay, unit));
                    }

                    @Override
                    public boolean e() {
                        return worker.isDisposed();
                    }

                    @Override
                    public void dispose() {
                        worker.dispose();
                    }
                };
            }

            @Override
            public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
                return real.scheduleDirect(run, delay, unit);
            }
        };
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
