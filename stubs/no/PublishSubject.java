package no;

/** Stands for rx.subjects.PublishSubject (RxJava 1), under the readable name some of the code uses; b_2 is its concrete form. */
public class PublishSubject<T> extends e_2<T, T> {
    protected PublishSubject(rx.subjects.PublishSubject<T> subject) {
        super(subject);
    }

    public static <T> b_2<T> create() {
        return new b_2<>(rx.subjects.PublishSubject.create());
    }

    /** create() */
    public static <T> b_2<T> m1() {
        return create();
    }
}
