package xn;

import java.util.concurrent.Callable;

import rx.functions.Action1;
import rx.functions.Func1;

/** Stands for rx.Single (RxJava 1); its operators under the obfuscated names hand on to the served one. */
public class i_2<T> extends rx.Single<T> {
    protected i_2(rx.Single.OnSubscribe<T> f) {
        super(f);
    }

    /** Gives the served single under the name the code uses. */
    @SuppressWarnings("unchecked")
    public static <T> i_2<T> wrap(rx.Single<T> source) {
        if (source instanceof i_2) {
            return (i_2<T>) source;
        }
        return new i_2<>(subscriber -> source.subscribe(subscriber));
    }

    /** error */
    public static <T> i_2<T> g(Throwable error) {
        return wrap(rx.Single.error(error));
    }

    /** fromCallable */
    public static <T> i_2<T> k(Callable<? extends T> callable) {
        return wrap(rx.Single.fromCallable(callable));
    }

    /** just */
    public static <T> i_2<T> m(T value) {
        return wrap(rx.Single.just(value));
    }

    /** flatMap */
    public final <R> i_2<R> h(Func1<? super T, ? extends rx.Single<? extends R>> func) {
        return wrap(flatMap(func));
    }

    /** observeOn */
    public final i_2<T> p(rx.Scheduler scheduler) {
        return wrap(observeOn(scheduler));
    }

    /** subscribe(onSuccess, onError) */
    public final m_2 t(Action1<? super T> onSuccess, Action1<Throwable> onError) {
        return m_2.wrap(subscribe(onSuccess, onError));
    }

    /** subscribeOn */
    public final i_2<T> v(rx.Scheduler scheduler) {
        return wrap(subscribeOn(scheduler));
    }

    /** compose, with the code's transformer on i_2 */
    @SuppressWarnings("unchecked")
    public final <R> i_2<R> b(f_2<? super T, ? extends R> transformer) {
        return (i_2<R>) ((f_2<T, R>) transformer).call(this);
    }

    /** doOnSuccess */
    public final i_2<T> f(Action1<? super T> onSuccess) {
        return wrap(doOnSuccess(onSuccess));
    }

    /** map */
    public final <R> i_2<R> n(Func1<? super T, ? extends R> func) {
        return wrap(map(func));
    }

    /** subscribe(onSuccess) */
    public final m_2 s(Action1<? super T> onSuccess) {
        return m_2.wrap(subscribe(onSuccess));
    }

    /** Stands for rx.Single.Transformer, on i_2. */
    public interface f_2<T, R> {
        i_2<R> call(i_2<T> source);
    }
}
