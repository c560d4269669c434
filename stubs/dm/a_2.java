// Stand-in for io.reactivex.subjects.BehaviorSubject (RxJava 2; final there, so it wraps one): create goes
// by w, getValue by x, hide by m; y and c both hand a value on (onNext).
package dm;

import io.reactivex.subjects.BehaviorSubject;

import tk.e_2;
import tk.g_2;

public final class a_2<T> extends e_2<T> implements g_2<T> {
    private final BehaviorSubject<T> real = BehaviorSubject.create();

    private a_2() {
    }

    /** create */
    public static <T> a_2<T> w() {
        return new a_2<>();
    }

    /** getValue */
    public T x() {
        return real.getValue();
    }

    /** onNext */
    public void y(T value) {
        real.onNext(value);
    }

    /** hide */
    public e_2<T> m() {
        return e_2.wrap(real.hide());
    }

    @Override
    protected void s(g_2<? super T> observer) {
        real.subscribe(observer);
    }

    @Override
    public void a(Throwable e) {
        real.onError(e);
    }

    @Override
    public void b(xk.b_2 d) {
        real.onSubscribe(d);
    }

    @Override
    public void c(T value) {
        real.onNext(value);
    }

    @Override
    public void onComplete() {
        real.onComplete();
    }
}
