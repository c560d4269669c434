package nl;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Stands for the Rx CompositeDisposable, served by io.reactivex.disposables.CompositeDisposable (RxJava 2; final, so wrapped). */
public class a_2 implements c_2 {
    final CompositeDisposable composite = new CompositeDisposable();

    /** add */
    public boolean a(Disposable d) {
        return composite.add(d);
    }

    /** dispose */
    public void d() {
        composite.dispose();
    }

    @Override
    public void dispose() {
        composite.dispose();
    }

    @Override
    public boolean isDisposed() {
        return composite.isDisposed();
    }
}
