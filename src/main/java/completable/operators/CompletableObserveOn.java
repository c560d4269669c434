/*
 * Defers the subscription to source. g gives downstream the ObserveOnObserver, passes it as a
 * Runnable to scheduler.b and stores the returned disposable through task.a; run then subscribes
 * it to source. Terminal signals go straight to downstream, on whatever thread emits them.
 */
package completable.operators;

import al.e_2;

import java.util.concurrent.atomic.AtomicReference;

import tk.h_2;

public final class CompletableObserveOn extends tk.a_2 {
    final tk.c_2 source;
    final h_2 scheduler;

    public CompletableObserveOn(tk.c_2 source, h_2 scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void g(tk.b_2 observer) {
        ObserveOnObserver opd = new ObserveOnObserver(observer, source);
        // Downstream gets opd before scheduler.b is called, so it already holds something to
        // dispose while the subscription is still pending. dispose reaches both the held upstream
        // reference and task.
        observer.b(opd);

        xk.b_2 disposable = scheduler.b(opd);
        opd.task.a(disposable);
    }

    static final class ObserveOnObserver extends AtomicReference<xk.b_2> implements tk.b_2, xk.b_2, Runnable {
        final tk.b_2 downstream;
        final tk.c_2 source;
        final e_2 task;

        ObserveOnObserver(tk.b_2 downstream, tk.c_2 source) {
            this.downstream = downstream;
            this.source = source;
            this.task = new e_2();
        }

        @Override
        public void b(xk.b_2 d) {
            al.b_2.o(this, d);
        }

        @Override
        public void a(Throwable e) {
            downstream.a(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            al.b_2.a(this);
            task.dispose();
        }

        @Override
        public boolean e() {
            return al.b_2.b(get());
        }

        @Override
        public void run() {
            source.a(this);
        }

    }
}
