package al;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableContainer;

/** Stands for io.reactivex.internal.disposables.DisposableContainer (RxJava 2). */
public interface a_2 extends DisposableContainer {
    /** remove */
    default boolean a(Disposable d) {
        return remove(d);
    }

    /** add */
    default boolean b(Disposable d) {
        return add(d);
    }
}
