package xn;

/** Stands for rx.Subscriber (RxJava 1); hands on to the served subscriber it shares its subscriptions with. */
public class l_2<T> extends rx.Subscriber<T> {
    private final rx.Subscriber<? super T> actual;

    l_2(rx.Subscriber<? super T> actual) {
        super(actual);
        this.actual = actual;
    }

    static <T> l_2<T> wrap(rx.Subscriber<? super T> actual) {
        return new l_2<>(actual);
    }

    @Override
    public void onNext(T t) {
        actual.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        actual.onError(e);
    }

    @Override
    public void onCompleted() {
        actual.onCompleted();
    }

    /** onError */
    public final void a(Throwable e) {
        onError(e);
    }

    /** onNext */
    public final void c(T t) {
        onNext(t);
    }

    /** onCompleted */
    public final void d() {
        onCompleted();
    }

    /** isUnsubscribed */
    public final boolean e() {
        return isUnsubscribed();
    }
}
