package no;

/** Stands for rx.subjects.Subject (RxJava 1); hands on to a served subject. */
public abstract class e_2<T, R> extends xn.e_2<R> implements rx.Observer<T> {
    final rx.subjects.Subject<T, R> subject;

    protected e_2(rx.subjects.Subject<T, R> subject) {
        super(subscriber -> subject.unsafeSubscribe(subscriber));
        this.subject = subject;
    }

    @Override
    public void onNext(T t) {
        subject.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        subject.onError(e);
    }

    @Override
    public void onCompleted() {
        subject.onCompleted();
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
}
