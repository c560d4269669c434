package no;

/** Stands for rx.subjects.BehaviorSubject (RxJava 1), under the readable name some of the code uses; a_2 is its concrete form. */
public class BehaviorSubject<T> extends e_2<T, T> {
    final rx.subjects.BehaviorSubject<T> behavior;

    protected BehaviorSubject(rx.subjects.BehaviorSubject<T> subject) {
        super(subject);
        this.behavior = subject;
    }

    public static <T> a_2<T> create() {
        return new a_2<>(rx.subjects.BehaviorSubject.create());
    }

    public static <T> a_2<T> create(T defaultValue) {
        return new a_2<>(rx.subjects.BehaviorSubject.create(defaultValue));
    }

    /** create() */
    public static <T> a_2<T> m1() {
        return create();
    }

    /** create(defaultValue) */
    public static <T> a_2<T> n1(T defaultValue) {
        return create(defaultValue);
    }

    public T getValue() {
        return behavior.getValue();
    }

    /** getValue */
    public final T p1() {
        return getValue();
    }

    /** hasValue */
    public final boolean r1() {
        return behavior.hasValue();
    }
}
