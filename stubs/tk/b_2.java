package tk;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/** Stands for io.reactivex.CompletableObserver (RxJava 2); onSubscribe and onError go by the names b and a. */
public interface b_2 extends CompletableObserver {
    /** onSubscribe */
    void b(xk.b_2 d);

    /** onError */
    void a(Throwable e);

    @Override
    default void onSubscribe(Disposable d) {
        b(xk.b_2.wrap(d));
    }

    @Override
    default void onError(Throwable e) {
        a(e);
    }

    /** Gives the served observer under the name the code uses. */
    static b_2 wrap(CompletableObserver observer) {
        if (observer instanceof b_2) {
            return (b_2) observer;
        }
        return new b_2() {
            @Override
            public void b(xk.b_2 d) {
                observer.onSubscribe(d);
            }

            @Override
            public void a(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        };
    }
}
