package xn;

import java.util.concurrent.Callable;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Stands for rx.Completable (RxJava 1), under the readable name some of the code uses. Holds the
 * operators under the obfuscated names the code calls; values are always of the subclass b_2.
 */
public class Completable extends rx.Completable {
    protected Completable(rx.Completable.OnSubscribe onSubscribe) {
        super(onSubscribe);
    }

    /** Gives the served completable under the name the code uses. */
    public static b_2 wrap(rx.Completable source) {
        if (source instanceof b_2) {
            return (b_2) source;
        }
        return new b_2(source::unsafeSubscribe);
    }

    /** complete */
    public static b_2 d() {
        return wrap(rx.Completable.complete());
    }

    /** create, with the code's subscriber as c_2 */
    public static b_2 g(b_2.q_2 onSubscribe) {
        return new b_2(subscriber -> onSubscribe.call(c_2.wrap(subscriber)));
    }

    /** error */
    public static b_2 k(Throwable error) {
        return wrap(rx.Completable.error(error));
    }

    /** fromAction */
    public static b_2 l(Action0 action) {
        return wrap(rx.Completable.fromAction(action));
    }

    /** fromCallable */
    public static b_2 m(Callable<?> callable) {
        return wrap(rx.Completable.fromCallable(callable));
    }

    /** andThen(Observable) */
    public final <T> e_2<T> b(rx.Observable<T> next) {
        return Observable.wrap(andThen(next));
    }

    /** doOnCompleted */
    public final b_2 i(Action0 onCompleted) {
        return wrap(doOnCompleted(onCompleted));
    }

    /** get: blocks, and gives the error or null */
    public final Throwable o() {
        return get();
    }

    /** observeOn */
    public final b_2 p(rx.Scheduler scheduler) {
        return wrap(observeOn(scheduler));
    }

    /** retryWhen, the code's handler sees the errors as e_2 */
    public final b_2 r(Func1<? super e_2<? extends Throwable>, ? extends rx.Observable<?>> handler) {
        return wrap(retryWhen(errors -> handler.call(Observable.wrap(errors))));
    }

    /** subscribe() */
    public final m_2 s() {
        return m_2.wrap(subscribe());
    }

    /** subscribe(onComplete) */
    public final m_2 t(Action0 onComplete) {
        return m_2.wrap(subscribe(onComplete));
    }

    /** subscribe(onComplete, onError) */
    public final m_2 u(Action0 onComplete, Action1<? super Throwable> onError) {
        return m_2.wrap(subscribe(onComplete, onError));
    }

    /** subscribeOn */
    public final b_2 w(rx.Scheduler scheduler) {
        return wrap(subscribeOn(scheduler));
    }

    /** andThen(Single) */
    public final <T> i_2<T> c(rx.Single<T> next) {
        return Single.wrap(andThen(next));
    }

    /** toSingle */
    public final <T> i_2<T> z(rx.functions.Func0<? extends T> completionValueFunc0) {
        return Single.wrap(toSingle(completionValueFunc0));
    }

    /** andThen */
    public final b_2 a(rx.Completable next) {
        return wrap(andThen(next));
    }
}
