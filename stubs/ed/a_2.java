// Stand-in for com.jakewharton.rxbinding2.InitialValueObservable (RxBinding 2): subscribeListener and
// getInitialValue go by s and r; a subscriber gets the initial value first, as there.
package ed;

import io.reactivex.Observer;

import tk.e_2;
import tk.g_2;

public abstract class a_2<T> extends e_2<T> {
    /** getInitialValue */
    protected abstract T r();

    @Override
    @SuppressWarnings("unchecked")
    protected void subscribeActual(Observer<? super T> observer) {
        s(g_2.wrap((Observer<T>) observer));
        observer.onNext(r());
    }
}
