package tk;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Stands for io.reactivex.Observer (RxJava 2); onError, onSubscribe and onNext go by a, b and c. */
public interface g_2<T> extends Observer<T> {
    /** onError */
    void a(Throwable e);

    /** onSubscribe */
    void b(xk.b_2 d);

    /** onNext */
    void c(T t);

    @Override
    default void onError(Throwable e) {
        a(e);
    }

    @Override
    default void onSubscribe(Disposable d) {
        b(xk.b_2.wrap(d));
    }

    @Override
    default void onNext(T t) {
        c(t);
    }

    /** Gives the served observer under the name the code uses. */
    @SuppressWarnings("unchecked")
    static <T> g_2<T> wrap(Observer<T> observer) {
        if (observer instanceof g_2) {
            return (g_2<T>) observer;
        }
        return new g_2<T>() {
            @Override
            public void a(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void b(xk.b_2 d) {
                observer.onSubscribe(d);
            }

            @Override
            public void c(T t) {
                observer.onNext(t);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        };
    }
}
