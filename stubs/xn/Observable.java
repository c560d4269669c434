package xn;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Stands for rx.Observable (RxJava 1), under the readable name some of the code uses. Holds the
 * operators under the obfuscated names the code calls; each hands on to the served rx.Observable.
 * Values are always of the subclass e_2, so both names can hold them.
 */
public class Observable<T> extends rx.Observable<T> {
    protected Observable(OnSubscribe<T> f) {
        super(f);
    }

    /** Gives the served observable under the name the code uses. */
    @SuppressWarnings("unchecked")
    public static <T> e_2<T> wrap(rx.Observable<T> source) {
        if (source instanceof e_2) {
            return (e_2<T>) source;
        }
        return new e_2<T>(subscriber -> source.unsafeSubscribe(subscriber));
    }

    // ---- static factories ----

    /** combineLatest */
    public static <T1, T2, R> e_2<R> h(rx.Observable<? extends T1> o1, rx.Observable<? extends T2> o2,
            Func2<? super T1, ? super T2, ? extends R> combine) {
        return wrap(rx.Observable.combineLatest(o1, o2, combine));
    }

    /** zip */
    public static <T1, T2, R> e_2<R> j1(rx.Observable<? extends T1> o1, rx.Observable<? extends T2> o2,
            Func2<? super T1, ? super T2, ? extends R> zipFunction) {
        return wrap(rx.Observable.zip(o1, o2, zipFunction));
    }

    /** create(OnSubscribe): the code's subscriber is an l_2 that hands on to the real one. */
    public static <T> e_2<T> m(Action1<? super l_2<T>> onSubscribe) {
        return wrap(rx.Observable.unsafeCreate(subscriber -> onSubscribe.call(l_2.wrap(subscriber))));
    }

    /** defer */
    @SuppressWarnings("unchecked")
    public static <T> e_2<T> p(Func0<? extends rx.Observable<? extends T>> factory) {
        return wrap(rx.Observable.defer(() -> (rx.Observable<T>) factory.call()));
    }

    /** empty */
    public static <T> e_2<T> D() {
        return wrap(rx.Observable.empty());
    }

    /** error */
    public static <T> e_2<T> E(Throwable error) {
        return wrap(rx.Observable.error(error));
    }

    /** from(Iterable) */
    public static <T> e_2<T> P(Iterable<? extends T> items) {
        return wrap(rx.Observable.from(items));
    }

    /** combineLatest(list, combiner) */
    public static <T, R> e_2<R> g(java.util.List<? extends rx.Observable<? extends T>> sources,
            rx.functions.FuncN<? extends R> combineFunction) {
        return wrap(rx.Observable.combineLatest(sources, combineFunction));
    }

    /** concat */
    public static <T> e_2<T> k(rx.Observable<? extends T> t1, rx.Observable<? extends T> t2) {
        return wrap(rx.Observable.concat(t1, t2));
    }

    /** merge(iterable) */
    public static <T> e_2<T> c0(Iterable<? extends rx.Observable<? extends T>> sequences) {
        return wrap(rx.Observable.merge(sequences));
    }

    /** from(array) */
    @SafeVarargs
    public static <T> e_2<T> Q(T... items) {
        return wrap(rx.Observable.from(items));
    }

    /** fromCallable */
    public static <T> e_2<T> R(Callable<? extends T> callable) {
        return wrap(rx.Observable.fromCallable(callable));
    }

    /** interval(initialDelay, period, unit, scheduler) */
    public static e_2<Long> U(long initialDelay, long period, TimeUnit unit, rx.Scheduler scheduler) {
        return wrap(rx.Observable.interval(initialDelay, period, unit, scheduler));
    }

    /** interval(period, unit) */
    public static e_2<Long> V(long period, TimeUnit unit) {
        return wrap(rx.Observable.interval(period, unit));
    }

    /** just */
    public static <T> e_2<T> W(T value) {
        return wrap(rx.Observable.just(value));
    }

    /** range */
    public static e_2<Integer> s0(int start, int count) {
        return wrap(rx.Observable.range(start, count));
    }

    /** timer */
    public static e_2<Long> Y0(long delay, TimeUnit unit) {
        return wrap(rx.Observable.timer(delay, unit));
    }

    /** timer on a scheduler */
    public static e_2<Long> Z0(long delay, TimeUnit unit, rx.Scheduler scheduler) {
        return wrap(rx.Observable.timer(delay, unit, scheduler));
    }

    // ---- operators ----

    /** asObservable */
    public final e_2<T> b() {
        return wrap(asObservable());
    }

    /** collect */
    public final <R> e_2<R> f(Func0<R> stateFactory, Action2<R, ? super T> collector) {
        return wrap(collect(stateFactory, collector));
    }

    /** compose, with the code's transformer on e_2 */
    @SuppressWarnings("unchecked")
    public final <R> e_2<R> i(e_2.c_2<? super T, ? extends R> transformer) {
        return (e_2<R>) ((e_2.c_2<T, R>) transformer).call((e_2<T>) this);
    }

    /** concatMap */
    public final <R> e_2<R> l(Func1<? super T, ? extends rx.Observable<? extends R>> func) {
        return wrap(concatMap(func));
    }

    /** delay */
    public final e_2<T> q(long delay, TimeUnit unit) {
        return wrap(delay(delay, unit));
    }

    /** delay on a scheduler */
    public final e_2<T> r(long delay, TimeUnit unit, rx.Scheduler scheduler) {
        return wrap(delay(delay, unit, scheduler));
    }

    /** distinctUntilChanged */
    public final e_2<T> u() {
        return wrap(distinctUntilChanged());
    }

    /** doOnError */
    public final e_2<T> y(Action1<? super Throwable> onError) {
        return wrap(doOnError(onError));
    }

    /** doOnNext */
    public final e_2<T> z(Action1<? super T> onNext) {
        return wrap(doOnNext(onNext));
    }


    /** filter */
    public final e_2<T> F(Func1<? super T, Boolean> predicate) {
        return wrap(filter(predicate));
    }

    /** ofType */
    public final <R> e_2<R> e(Class<R> klass) {
        return wrap(ofType(klass));
    }

    /** first */
    public final e_2<T> G() {
        return wrap(first());
    }

    /** flatMap */
    public final <R> e_2<R> I(Func1<? super T, ? extends rx.Observable<? extends R>> func) {
        return wrap(flatMap(func));
    }

    /** map */
    public final <R> e_2<R> b0(Func1<? super T, ? extends R> func) {
        return wrap(map(func));
    }

    /** observeOn */
    public final e_2<T> i0(rx.Scheduler scheduler) {
        return wrap(observeOn(scheduler));
    }


    /** subscribe() */
    public final m_2 I0() {
        return m_2.wrap(subscribe());
    }

    /** subscribe(onNext) */
    public final m_2 J0(Action1<? super T> onNext) {
        return m_2.wrap(subscribe(onNext));
    }

    /** subscribe(onNext, onError) */
    public final m_2 K0(Action1<? super T> onNext, Action1<Throwable> onError) {
        return m_2.wrap(subscribe(onNext, onError));
    }

    /** subscribe(onNext, onError, onCompleted) */
    public final m_2 L0(Action1<? super T> onNext, Action1<Throwable> onError, Action0 onCompleted) {
        return m_2.wrap(subscribe(onNext, onError, onCompleted));
    }

    /** subscribeOn */
    public final e_2<T> P0(rx.Scheduler scheduler) {
        return wrap(subscribeOn(scheduler));
    }

    /** takeUntil(predicate) */
    public final e_2<T> U0(Func1<? super T, Boolean> stopPredicate) {
        return wrap(takeUntil(stopPredicate));
    }

    /** timeout */
    public final e_2<T> W0(long timeout, TimeUnit unit) {
        return wrap(timeout(timeout, unit));
    }

    /** toBlocking */
    public final io.a_2<T> a1() {
        // Returns an io.a_2 holding the BlockingObservable, where RxJava 1's toBlocking returns
        // the BlockingObservable itself.
        return new io.a_2<>(toBlocking());
    }

    /** zipWith */
    public final <T2, R> e_2<R> k1(rx.Observable<? extends T2> other, Func2<? super T, ? super T2, ? extends R> zipFunction) {
        return wrap(zipWith(other, zipFunction));
    }

    /** debounce */
    public final e_2<T> n(long timeout, TimeUnit unit) {
        return wrap(debounce(timeout, unit));
    }

    /** doAfterTerminate */
    public final e_2<T> w(Action0 action) {
        return wrap(doAfterTerminate(action));
    }

    /** doOnCompleted */
    public final e_2<T> x(Action0 onCompleted) {
        return wrap(doOnCompleted(onCompleted));
    }

    /** doOnSubscribe */
    public final e_2<T> A(Action0 onSubscribe) {
        return wrap(doOnSubscribe(onSubscribe));
    }

    /** doOnTerminate */
    public final e_2<T> B(Action0 onTerminate) {
        return wrap(doOnTerminate(onTerminate));
    }

    /** doOnUnsubscribe */
    public final e_2<T> C(Action0 onUnsubscribe) {
        return wrap(doOnUnsubscribe(onUnsubscribe));
    }

    /** onBackpressureBuffer */
    public final e_2<T> l0() {
        return wrap(onBackpressureBuffer());
    }

    /** onBackpressureLatest */
    public final e_2<T> n0() {
        return wrap(onBackpressureLatest());
    }

    /**
     * onErrorResumeNext(function); the function's Observable is taken raw, as the code hands in
     * functions that return a raw Observable and still reads the items as T.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final e_2<T> o0(Func1<? super Throwable, ? extends rx.Observable> resumeFunction) {
        return wrap(onErrorResumeNext((Func1) resumeFunction));
    }

    /** onErrorResumeNext(observable) */
    public final e_2<T> p0(rx.Observable<? extends T> resume) {
        return wrap(onErrorResumeNext(resume));
    }

    /** onErrorReturn */
    public final e_2<T> q0(Func1<? super Throwable, ? extends T> resumeFunction) {
        return wrap(onErrorReturn(resumeFunction));
    }

    /** repeatWhen, the code's handler sees the completions as e_2 */
    public final e_2<T> v0(Func1<? super e_2<? extends Void>, ? extends rx.Observable<?>> handler) {
        return wrap(repeatWhen(completions -> handler.call(wrap(completions))));
    }

    /** retry(predicate) */
    public final e_2<T> w0(Func2<Integer, Throwable, Boolean> predicate) {
        return wrap(retry(predicate));
    }

    /** retryWhen, the code's handler sees the errors as e_2 */
    public final e_2<T> x0(Func1<? super e_2<? extends Throwable>, ? extends rx.Observable<?>> handler) {
        return wrap(retryWhen(errors -> handler.call(wrap(errors))));
    }

    /** scan */
    public final <R> e_2<R> B0(R initialValue, Func2<R, ? super T, R> accumulator) {
        return wrap(scan(initialValue, accumulator));
    }

    /** take */
    public final e_2<T> S0(int count) {
        return wrap(take(count));
    }

    /** toList */
    public final e_2<java.util.List<T>> c1() {
        return wrap(toList());
    }

    /** toCompletable */
    public final b_2 b1() {
        return Completable.wrap(toCompletable());
    }

    /** throttleFirst */
    public final e_2<T> V0(long windowDuration, TimeUnit unit) {
        return wrap(throttleFirst(windowDuration, unit));
    }

    /** share */
    public final e_2<T> C0() {
        return wrap(share());
    }

    /** sorted */
    public final e_2<T> G0() {
        return wrap(sorted());
    }

    /** sorted(comparator) */
    public final e_2<T> H0(Func2<? super T, ? super T, Integer> sortFunction) {
        return wrap(sorted(sortFunction));
    }

    /** reduce(accumulator) */
    public final e_2<T> t0(Func2<T, T, T> accumulator) {
        return wrap(reduce(accumulator));
    }

    /** flatMapCompletable */
    public final e_2<T> J(Func1<? super T, ? extends rx.Completable> mapper) {
        return wrap(flatMapCompletable(mapper));
    }

    /** firstOrDefault */
    public final e_2<T> H(T defaultValue) {
        return wrap(firstOrDefault(defaultValue));
    }

    /** groupBy, the groups as io.c_2 (the GroupedObservable stand-in) */
    public final <K> e_2<io.c_2<K, T>> S(Func1<? super T, ? extends K> keySelector) {
        // Each group is rebuilt as an io.c_2 from its key and a subscribe hook forwarding to the
        // group, so downstream receives io.c_2 objects rather than RxJava's GroupedObservable.
        return wrap(groupBy(keySelector).map(group -> new io.c_2<K, T>(group.getKey(), group::unsafeSubscribe)));
    }

    /** skip */
    public final e_2<T> F0(int count) {
        return wrap(skip(count));
    }

    /** limit */
    public final e_2<T> a0(int count) {
        return wrap(limit(count));
    }

    /** distinct */
    public final e_2<T> t() {
        return wrap(distinct());
    }

    /** distinctUntilChanged(comparator) */
    public final e_2<T> v(Func2<? super T, ? super T, Boolean> comparator) {
        return wrap(distinctUntilChanged(comparator));
    }

    /** mergeWith */
    public final e_2<T> g0(rx.Observable<? extends T> other) {
        return wrap(mergeWith(other));
    }

    /** scan(accumulator) */
    public final e_2<T> A0(Func2<T, T, T> accumulator) {
        return wrap(scan(accumulator));
    }

    /** sample */
    public final e_2<T> y0(long period, TimeUnit unit) {
        return wrap(sample(period, unit));
    }

    /** toMap(keySelector, valueSelector) */
    public final <K, V> e_2<java.util.Map<K, V>> d1(Func1<? super T, ? extends K> keySelector,
            Func1<? super T, ? extends V> valueSelector) {
        return wrap(toMap(keySelector, valueSelector));
    }

    /** subscribe(observer) */
    public final m_2 M0(rx.Observer<? super T> observer) {
        return m_2.wrap(subscribe(observer));
    }

    /** takeLast */
    public final e_2<T> T0(int count) {
        return wrap(takeLast(count));
    }

    /** toSingle */
    public final i_2<T> e1() {
        return Single.wrap(toSingle());
    }

    /** reduce(seed, accumulator) */
    public final <R> e_2<R> u0(R initialValue, Func2<R, ? super T, R> accumulator) {
        return wrap(reduce(initialValue, accumulator));
    }

    /** onBackpressureDrop */
    public final e_2<T> m0() {
        return wrap(onBackpressureDrop());
    }

    /** flatMapSingle */
    public final <R> e_2<R> N(Func1<? super T, ? extends rx.Single<? extends R>> func) {
        return wrap(flatMapSingle(func));
    }

    /** switchIfEmpty */
    public final e_2<T> R0(rx.Observable<? extends T> alternate) {
        return wrap(switchIfEmpty(alternate));
    }
}
