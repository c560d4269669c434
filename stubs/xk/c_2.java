package xk;

import io.reactivex.disposables.Disposables;

/** Stands for io.reactivex.disposables.Disposables (RxJava 2). */
public final class c_2 {
    private c_2() {
    }

    /** empty */
    public static b_2 b() {
        return b_2.wrap(Disposables.empty());
    }
}
