// Stand-in for io.reactivex.subjects.BehaviorSubject (RxJava 2; final there, so it wraps one): create goes
// by w, getValue by x, firstOrError by m, take by u; y and c both hand a value on (onNext).
package dm;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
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

    /** firstOrError */
    public ml.i_2<T> m() {
        return ml.i_2.wrap(real.firstOrError());
    }

    /** take */
    public Taken<T> u(long count) {
        return new Taken<>(real.take(count));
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

    /** The observable that take gives, with the members the code calls on it. */
    public static final class Taken<T> {
        private final Observable<T> source;

        Taken(Observable<T> source) {
            this.source = source;
        }

        /** flatMapCompletable */
        public ml.a_2 f(Function<? super T, ? extends CompletableSource> mapper) {
            return ml.a_2.wrap(source.flatMapCompletable(mapper));
        }

        /** flatMapSingle */
        public <R> Taken<R> i(Function<? super T, ? extends SingleSource<? extends R>> mapper) {
            return new Taken<>(source.flatMapSingle(mapper));
        }

        /** subscribeOn */
        public Taken<T> s(Scheduler scheduler) {
            return new Taken<>(source.subscribeOn(scheduler));
        }

        /** observeOn */
        public Taken<T> k(Scheduler scheduler) {
            return new Taken<>(source.observeOn(scheduler));
        }

        /** subscribe(onNext) */
        public Disposable n(Consumer<? super T> onNext) {
            return source.subscribe(onNext);
        }

        /** subscribe(onNext, onError) */
        public Disposable o(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
            return source.subscribe(onNext, onError);
        }
    }
}
