/*
 * Maps short method names onto RxJava 2 Observable operators and wraps each result again, so
 * chains keep this type; wrapping an instance of this type gives it back unchanged.
 */
package tk;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/** Stands for io.reactivex.Observable (RxJava 2); subscribeActual goes by the name s. */
public abstract class e_2<T> extends Observable<T> {
    /** subscribeActual */
    protected abstract void s(g_2<? super T> observer);

    @Override
    @SuppressWarnings("unchecked")
    protected void subscribeActual(Observer<? super T> observer) {
        s(g_2.wrap((Observer<T>) observer));
    }

    /** Gives the served observable under the name the code uses. */
    public static <T> e_2<T> wrap(Observable<T> source) {
        if (source instanceof e_2) {
            return (e_2<T>) source;
        }
        return new e_2<T>() {
            @Override
            protected void s(g_2<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }

    /** merge */
    public static <T> e_2<T> l(ObservableSource<? extends T> first, ObservableSource<? extends T> second,
            ObservableSource<? extends T> third) {
        return wrap(Observable.merge(first, second, third));
    }

    /** doOnNext */
    public final e_2<T> d(Consumer<? super T> onNext) {
        return wrap(doOnNext(onNext));
    }

    /** skip */
    public final e_2<T> m(long count) {
        return wrap(skip(count));
    }

    /** subscribe() */
    public final xk.b_2 n() {
        return xk.b_2.wrap(subscribe());
    }

    /** filter */
    public final e_2<T> f(Predicate<? super T> predicate) {
        return wrap(filter(predicate));
    }

    /** map */
    public final <R> e_2<R> k(Function<? super T, ? extends R> mapper) {
        return wrap(map(mapper));
    }

    /** subscribe(Consumer) */
    public final xk.b_2 o(Consumer<? super T> onNext) {
        return xk.b_2.wrap(subscribe(onNext));
    }
}
