package no;

/** Stands for rx.subjects.PublishSubject (RxJava 1); its members are in the readable-name base class. */
public class b_2<T> extends PublishSubject<T> {
    protected b_2(rx.subjects.PublishSubject<T> subject) {
        super(subject);
    }
}
