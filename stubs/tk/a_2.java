package tk;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

/** Stands for io.reactivex.Completable (RxJava 2); subscribeActual goes by the name g, subscribe by a. */
public abstract class a_2 extends Completable implements c_2 {
    /** subscribeActual */
    protected abstract void g(b_2 observer);

    @Override
    protected final void subscribeActual(CompletableObserver observer) {
        g(b_2.wrap(observer));
    }

    @Override
    public final void a(b_2 observer) {
        subscribe(observer);
    }
}
