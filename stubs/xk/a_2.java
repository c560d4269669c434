package xk;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Stands for io.reactivex.disposables.CompositeDisposable (RxJava 2); wraps it (the served class is final). */
public class a_2 implements b_2 {
    final CompositeDisposable composite = new CompositeDisposable();

    /** add */
    public boolean b(Disposable d) {
        return composite.add(d);
    }

    /** clear */
    public void d() {
        composite.clear();
    }

    @Override
    public void dispose() {
        composite.dispose();
    }

    @Override
    public boolean e() {
        return composite.isDisposed();
    }
}
