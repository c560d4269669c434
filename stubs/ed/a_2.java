package ed;

import io.reactivex.Observer;

/**
 * Stands for com.jakewharton.rxbinding2.InitialValueObservable (RxBinding 2): the listener is
 * set up by s (subscribeListener), then the current value, r (getInitialValue), goes out first.
 */
public abstract class a_2<T> extends tk.e_2<T> {
    /** getInitialValue */
    protected abstract T r();

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        super.subscribeActual(observer);
        observer.onNext(r());
    }
}
