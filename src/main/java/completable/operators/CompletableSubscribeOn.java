/*
 * Subscribes to source directly in g, then reschedules each terminal signal. a and onComplete pass
 * this Runnable to scheduler.b and store the result via al.b_2.c, and run delivers the saved error
 * or completion downstream. The error field carries the Throwable from a to run.
 */
package completable.operators;

import java.util.concurrent.atomic.AtomicReference;

import tk.h_2;

public final class CompletableSubscribeOn extends tk.a_2 {
    final tk.c_2 source;
    final h_2 scheduler;

    public CompletableSubscribeOn(tk.c_2 source, h_2 scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void g(tk.b_2 observer) {
        SubscribeOnObserver parent = new SubscribeOnObserver(observer, scheduler);

        source.a(parent);
    }

    static final class SubscribeOnObserver extends AtomicReference<xk.b_2>
            implements tk.b_2, xk.b_2, Runnable {
        final tk.b_2 downstream;
        final h_2 scheduler;

        Throwable error;

        SubscribeOnObserver(tk.b_2 downstream, h_2 scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void b(xk.b_2 d) {
            if (al.b_2.o(this, d)) {
                downstream.b(this);
            }
        }

        @Override
        public void a(Throwable e) {
            // Stored before scheduler.b is called because run reads it; a null error in run means
            // completion.
            error = e;
            al.b_2.c(this, scheduler.b(this));
        }

        @Override
        public void onComplete() {
            al.b_2.c(this, scheduler.b(this));
        }

        @Override
        public void run() {
            Throwable ex = error;
            if (ex != null) {
                // Cleared before delivery so the observer does not keep the Throwable after
                // passing it on.
                error = null;
                downstream.a(ex);
            } else {
                downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            al.b_2.a(this);
        }

        @Override
        public boolean e() {
            return al.b_2.b(get());
        }
    }
}
