package nl;

import io.reactivex.disposables.Disposable;

/** Stands for the Rx Disposable, served by io.reactivex.disposables.Disposable (RxJava 2). */
public interface c_2 extends Disposable {
    /** isDisposed */
    default boolean e() {
        return isDisposed();
    }

    /** Gives the served disposable under the name the code uses. */
    static c_2 wrap(Disposable d) {
        if (d instanceof c_2) {
            return (c_2) d;
        }
        return new c_2() {
            @Override
            public void dispose() {
                d.dispose();
            }

            @Override
            public boolean isDisposed() {
                return d.isDisposed();
            }
        };
    }
}
