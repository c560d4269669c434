package rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Stands for io.reactivex.disposables.CompositeDisposable (RxJava 2), under the name the code
 * gives it; wraps it (the served class is final).
 */
public class DisposableBag {
    private final CompositeDisposable composite = new CompositeDisposable();

    public boolean add(Disposable d) {
        return composite.add(d);
    }

    public void clear() {
        composite.clear();
    }
}
