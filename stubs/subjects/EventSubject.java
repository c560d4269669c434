package subjects;

/**
 * Stands for rx.subjects.PublishSubject (RxJava 1), under the name EventSubject with the package
 * prefix cut off; the same type as no.b_2, whose members it has.
 */
public class EventSubject<T> extends no.b_2<T> {
    protected EventSubject(rx.subjects.PublishSubject<T> subject) {
        super(subject);
    }

    public static <T> EventSubject<T> create() {
        return new EventSubject<>(rx.subjects.PublishSubject.create());
    }
}
