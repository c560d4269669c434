package subjects;

/**
 * Stands for rx.subjects.BehaviorSubject (RxJava 1) under the name some code uses with the
 * package prefix cut off; hands on to the served subject.
 */
public class BehaviorSubject<T> {
    private final rx.subjects.BehaviorSubject<T> subject;

    private BehaviorSubject(rx.subjects.BehaviorSubject<T> subject) {
        this.subject = subject;
    }

    public static <T> BehaviorSubject<T> create() {
        return new BehaviorSubject<>(rx.subjects.BehaviorSubject.create());
    }

    public void onNext(T t) {
        subject.onNext(t);
    }

    public void onError(Throwable e) {
        subject.onError(e);
    }

    /** onCompleted */
    public void onComplete() {
        subject.onCompleted();
    }

    /** hasCompleted */
    public boolean isCompleted() {
        return subject.hasCompleted();
    }

    public reactive.Observable<T> asObservable() {
        return reactive.Observable.from(subject.asObservable());
    }
}
