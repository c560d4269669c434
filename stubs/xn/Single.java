package xn;

import java.util.concurrent.Callable;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Stands for rx.Single (RxJava 1), under the readable name some of the code uses. Holds the
 * operators under the obfuscated names the code calls; values are always of the subclass i_2.
 */
public class Single<T> extends rx.Single<T> {
    protected Single(rx.Single.OnSubscribe<T> f) {
        super(f);
    }

    /** Gives the served single under the name the code uses. */
    @SuppressWarnings("unchecked")
    public static <T> i_2<T> wrap(rx.Single<T> source) {
        if (source instanceof i_2) {
            return (i_2<T>) source;
        }
        return new i_2<T>(subscriber -> source.subscribe(subscriber));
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
    public final <R> i_2<R> b(i_2.f_2<? super T, ? extends R> transformer) {
        return (i_2<R>) ((i_2.f_2<T, R>) transformer).call((i_2<T>) this);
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

    /** onErrorResumeNext */
    public final i_2<T> q(Func1<Throwable, ? extends rx.Single<? extends T>> resumeFunction) {
        return wrap(onErrorResumeNext(resumeFunction));
    }

    /** toObservable */
    public final e_2<T> x() {
        return Observable.wrap(toObservable());
    }

    /** doAfterTerminate */
    public final i_2<T> e(Action0 action) {
        return wrap(doAfterTerminate(action));
    }

    /** create, with the code's subscriber */
    /** onErrorReturn */
    public final i_2<T> r(Func1<Throwable, ? extends T> resumeFunction) {
        return wrap(onErrorReturn(resumeFunction));
    }

    public static <T> i_2<T> c(OnSubscribe<T> onSubscribe) {
        return wrap(rx.Single.create(subscriber -> onSubscribe.call(new Subscriber<>(subscriber))));
    }

    /** toBlocking */
    public final Blocking<T> w() {
        return new Blocking<>(toBlocking());
    }

    /** The code's Single.OnSubscribe. */
    public interface OnSubscribe<T> {
        void call(Subscriber<T> subscriber);
    }

    /** Stands for rx.SingleSubscriber: onError and onSuccess go by the names a and c. */
    public static final class Subscriber<T> {
        private final rx.SingleSubscriber<? super T> actual;

        Subscriber(rx.SingleSubscriber<? super T> actual) {
            this.actual = actual;
        }

        /** onError */
        public void a(Throwable error) {
            actual.onError(error);
        }

        /** onSuccess */
        public void c(T value) {
            actual.onSuccess(value);
        }
    }

    /** Stands for rx.singles.BlockingSingle (final, so wrapped). */
    public static final class Blocking<T> {
        private final rx.singles.BlockingSingle<? extends T> blocking;

        Blocking(rx.singles.BlockingSingle<? extends T> blocking) {
            this.blocking = blocking;
        }

        /** value */
        public T b() {
            return blocking.value();
        }
    }
}
