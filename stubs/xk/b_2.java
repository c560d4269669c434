package xk;

import io.reactivex.disposables.Disposable;

/** Stands for io.reactivex.disposables.Disposable (RxJava 2); isDisposed goes by the name e. */
public interface b_2 extends Disposable {
    /** isDisposed */
    boolean e();

    @Override
    default boolean isDisposed() {
        return e();
    }

    /** Gives the served disposable under the name the code uses. */
    static b_2 wrap(Disposable d) {
        if (d instanceof b_2) {
            return (b_2) d;
        }
        return new b_2() {
            @Override
            public boolean e() {
                return d.isDisposed();
            }

            @Override
            public void dispose() {
                d.dispose();
            }
        };
    }
}
