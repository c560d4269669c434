package no;

/** Stands for rx.subjects.BehaviorSubject (RxJava 1); its members are in the readable-name base class. */
public class a_2<T> extends BehaviorSubject<T> {
    a_2(rx.subjects.BehaviorSubject<T> subject) {
        super(subject);
    }
}
