package al;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.SequentialDisposable;

/** Stands for io.reactivex.internal.disposables.SequentialDisposable (RxJava 2); wraps it (the served class is final). */
public final class e_2 implements xk.b_2 {
    final SequentialDisposable sequential = new SequentialDisposable();

    /** replace */
    public boolean a(Disposable next) {
        return sequential.replace(next);
    }

    @Override
    public void dispose() {
        sequential.dispose();
    }

    @Override
    public boolean e() {
        return sequential.isDisposed();
    }
}
