package al;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Stands for io.reactivex.internal.disposables.DisposableHelper (RxJava 2). The served helper
 * stores its own DISPOSED marker, which is no xk.b_2, so the few steps are done here on the code's
 * type; protocol errors go to the served helper.
 */
public enum b_2 implements xk.b_2 {
    DISPOSED;

    /** isDisposed */
    public static boolean b(xk.b_2 d) {
        return d == DISPOSED;
    }

    /** dispose */
    public static boolean a(AtomicReference<xk.b_2> field) {
        xk.b_2 current = field.get();
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }

    /** replace: sets the new one without disposing the old one */
    public static boolean c(AtomicReference<xk.b_2> field, xk.b_2 d) {
        for (;;) {
            xk.b_2 current = field.get();
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, d)) {
                return true;
            }
        }
    }

    /** setOnce */
    public static boolean o(AtomicReference<xk.b_2> field, xk.b_2 d) {
        if (d == null) {
            throw new NullPointerException("d is null");
        }
        if (!field.compareAndSet(null, d)) {
            d.dispose();
            if (field.get() != DISPOSED) {
                DisposableHelper.reportDisposableSet();
            }
            return false;
        }
        return true;
    }

    /** validate */
    public static boolean r(xk.b_2 current, xk.b_2 next) {
        if (next == null) {
            io.reactivex.plugins.RxJavaPlugins.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            next.dispose();
            DisposableHelper.reportDisposableSet();
            return false;
        }
        return true;
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean e() {
        return true;
    }
}
