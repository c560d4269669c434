package events;

/**
 * Stands for rx.subjects.PublishSubject (RxJava 1), under the name EventSubject with the package
 * prefix cut off (as subjects.EventSubject elsewhere).
 */
public class EventSubject<T> extends subjects.EventSubject<T> {
    protected EventSubject(rx.subjects.PublishSubject<T> subject) {
        super(subject);
    }

    public static <T> EventSubject<T> create() {
        return new EventSubject<>(rx.subjects.PublishSubject.create());
    }
}
